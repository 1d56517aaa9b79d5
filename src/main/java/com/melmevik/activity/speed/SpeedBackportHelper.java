/*
 * Has no members, and its private constructor blocks creating instances.
 */
package com.melmevik.activity.speed;

final class SpeedBackportHelper {
    private SpeedBackportHelper() {}
}
