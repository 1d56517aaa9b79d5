// Stand-in for the ad-mediation core's FullScreenInterstitial, the core's own wrapper for full-screen
// interstitial slots. The core serves no ads of its own, so every load and bid answers no fill.
package com.seldenix.fullscreen;

import android.app.Activity;

import com.seldenix.common.AdError;
import com.seldenix.core.BidPrice;
import com.seldenix.interstitial.InterstitialAdBase;
import com.seldenix.platform.AdPlatformProvider;
import com.seldenix.thread.MainThread;

public class FullScreenInterstitial extends InterstitialAdBase {
    public FullScreenInterstitial(AdPlatformProvider provider) {
    }

    public void prepareShow() {
    }

    @Override
    public void startBidding() {
        MainThread.getInstance().getHandler().post(() -> runGuarded(failGuard(), () -> handleError(new AdError(10904, "no fill"), null)));
    }

    @Override
    public void loadAd() {
        MainThread.getInstance().getHandler().post(() -> runGuarded(failGuard(), () -> handleError(new AdError(1, "no fill"), null)));
    }

    @Override
    public BidPrice getPriceInfo() {
        return new BidPrice(0F, 0F);
    }

    @Override
    public void showAd(Activity activity) {
        getInterstitialListener().sa_InterstitialShowFail(new AdError(2, "no ad"));
    }
}
