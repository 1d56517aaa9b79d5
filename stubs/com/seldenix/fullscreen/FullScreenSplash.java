// Stand-in for the ad-mediation core's FullScreenSplash, the core's own wrapper for full-screen
// splash slots. The core serves no ads of its own, so every load and bid answers no fill.
package com.seldenix.fullscreen;

import android.view.ViewGroup;

import com.seldenix.common.AdError;
import com.seldenix.core.BidPrice;
import com.seldenix.platform.AdPlatformProvider;
import com.seldenix.splash.SplashAdBase;
import com.seldenix.thread.MainThread;

public class FullScreenSplash extends SplashAdBase {
    public FullScreenSplash(AdPlatformProvider provider) {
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
    public void showAd(ViewGroup container) {
        getSplashListener().sa_splashShowFail(new AdError(0, "no ad"));
    }
}
