// Stand-in for the ad-mediation SDK's SASplashAd: loads the posId's splash slot and shows it into a
// container (marking the ad WillPlay); the adapter calls the given SplashListener itself.
package com.seldenix.union.ad.api.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.seldenix.common.AdError;
import com.seldenix.core.AdState;
import com.seldenix.splash.SplashAdBase;
import com.seldenix.splash.SplashListener;
import com.seldenix.union.ad.api.SABaseAd;

import java.util.HashMap;
import java.util.Map;

public class SASplashAd extends SABaseAd {
    private SplashListener listener;
    private SplashAdBase splashAd;

    public SASplashAd(Activity activity, String posId, LoadListener loadListener) {
        super(activity, posId, loadListener);
    }

    public void loadAd(SplashListener listener) {
        this.listener = listener;
        Map<String, Object> extras = new HashMap<>();
        extras.put("sa_ad_root_activity", getActivity());
        splashAd = (SplashAdBase) createAd("splash", extras);
        if (splashAd != null) {
            splashAd.setSplashListener(listener);
        }
    }

    public void show(ViewGroup container) {
        if (splashAd == null || !isLoaded() || !splashAd.isReady()) {
            listener.sa_splashShowFail(new AdError(2, "ad not ready"));
            return;
        }
        splashAd.setState(AdState.WillPlay);
        splashAd.showAd(container);
    }
}
