/*
 * Declares an empty interface with no methods for implementers to supply.
 */
package com.melmevik.activity.speed;

public interface SpeedImpl {
}
