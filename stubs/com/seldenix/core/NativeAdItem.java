// Stand-in for the ad-mediation core's NativeAdItem: one native ad of a feed.
package com.seldenix.core;

public interface NativeAdItem {
    void onFinish(AdContext adContext);

    void onPause();
}
