/*
 * Declares an empty interface that requires no methods of implementers.
 */
package com.melmevik.fragement.gamecenter.presenter;

public interface GamePresenterImpl {

}
