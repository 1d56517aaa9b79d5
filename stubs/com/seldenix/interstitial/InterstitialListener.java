// Stand-in for the ad-mediation core's interstitial listener, which the adapters call.
package com.seldenix.interstitial;

import com.seldenix.common.AdError;

public interface InterstitialListener {
    void sa_InterstitialDidShow();

    void sa_InterstitialDidExposure();

    void sa_InterstitialDidClose();

    void sa_InterstitialShowFail(AdError adError);

    void sa_InterstitialDidClick();
}
