// Stand-in for the ad-mediation core's InterstitialAdBase (older adapter generation): an
// interstitial shown into an activity.
package com.seldenix.interstitial;

import android.app.Activity;

import com.seldenix.ad.AdapterBase;

public abstract class InterstitialAdBase extends AdapterBase {
    private InterstitialListener interstitialListener;

    public abstract void showAd(Activity activity);

    public void setInterstitialListener(InterstitialListener interstitialListener) {
        this.interstitialListener = interstitialListener;
    }

    public InterstitialListener getInterstitialListener() {
        return interstitialListener;
    }
}
