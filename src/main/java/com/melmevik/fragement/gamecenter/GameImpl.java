/*
 * Declares no members; the home fragment implements it.
 */
package com.melmevik.fragement.gamecenter;

public interface GameImpl {
}
