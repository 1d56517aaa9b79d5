// Stand-in for the ad-mediation SDK's SAInterstitialAd: loads the posId's interstitial slot and shows
// it (marking the ad WillPlay); the adapter calls the given InterstitialListener itself.
package com.seldenix.union.ad.api.interstitial;

import android.app.Activity;

import com.seldenix.common.AdError;
import com.seldenix.core.AdState;
import com.seldenix.interstitial.InterstitialAdBase;
import com.seldenix.interstitial.InterstitialListener;
import com.seldenix.union.ad.api.SABaseAd;

import java.util.HashMap;
import java.util.Map;

public class SAInterstitialAd extends SABaseAd {
    private InterstitialListener listener;
    private InterstitialAdBase interstitialAd;

    public SAInterstitialAd(Activity activity, String posId, LoadListener loadListener) {
        super(activity, posId, loadListener);
    }

    public void loadAd(InterstitialListener listener) {
        this.listener = listener;
        Map<String, Object> extras = new HashMap<>();
        extras.put("sa_ad_root_activity", getActivity());
        interstitialAd = (InterstitialAdBase) createAd("interstitial", extras);
        if (interstitialAd != null) {
            interstitialAd.setInterstitialListener(listener);
        }
    }

    public void show(Activity activity) {
        if (interstitialAd == null || !isLoaded() || !interstitialAd.isReady()) {
            listener.sa_InterstitialShowFail(new AdError(2, "ad not ready"));
            return;
        }
        interstitialAd.setState(AdState.WillPlay);
        interstitialAd.showAd(activity);
    }
}
