// Stand-in for the ad-mediation core's ResultCallback: one result handed back.
package com.seldenix.common;

public interface ResultCallback<T> {
    void onResult(T result);
}
