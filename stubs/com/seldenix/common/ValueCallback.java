// Stand-in for the ad-mediation core's ValueCallback: a value reported together with its source
// (the core's slots report a bid price with the ad that made it).
package com.seldenix.common;

public interface ValueCallback<A, B> {
    void onValue(A value, B source);
}
