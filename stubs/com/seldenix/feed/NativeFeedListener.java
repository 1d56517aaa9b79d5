// Stand-in for the ad-mediation core's native ad listener, which a feed's ads call.
package com.seldenix.feed;

public interface NativeFeedListener {
    void sa_nativeAdDidShow();

    void sa_nativeAdDidClick();

    void sa_nativeAdDidClose();
}
