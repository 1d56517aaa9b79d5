package com.seldenix.union.ad.ad.mtg;

import com.seldenix.common.AdError2;
import com.seldenix.common.ResultCallback;
import com.seldenix.common.ValueCallback;
import com.seldenix.core.AdBase;
import com.seldenix.core.AdRequest;
import com.seldenix.core.AdSlotDelegate;
import com.seldenix.fullscreen.FullScreenInterstitial;
import com.seldenix.interstitial.InterstitialAdBase;
import com.seldenix.ad.mtgimpl.InterstitialAdapter;
import com.seldenix.platform.AdPlatformProvider;

import java.util.Map;

/**
 * Each field's value is applied to every item the loader produces.
 */
public class SAMTGInterstitialSlotDelegate extends AdSlotDelegate {
    public SAMTGInterstitialSlotDelegate(String str) {
        super(str);
    }

    @Override
    public Object createAd(AdRequest adRequest, Map<String, Object> map, long j, ValueCallback<Float, AdBase> valueCallback, ResultCallback<AdBase> resultCallback, ResultCallback<AdError2> resultCallback2) {
        // Full-screen slots get the generic FullScreenInterstitial wrapper. All other slots use
        // InterstitialAdapter.
        if (adRequest.getSlot().isFullScreen()) {
            FullScreenInterstitial fullScreenInterstitial = new FullScreenInterstitial(new AdPlatformProvider());
            fullScreenInterstitial.setExtras(map);
            fullScreenInterstitial.setActivity(map.get("sa_ad_root_activity"));
            initAd(fullScreenInterstitial, adRequest, map, j, valueCallback, resultCallback, resultCallback2);
            // prepareShow() runs before preload() in both full-screen paths.
            fullScreenInterstitial.prepareShow();
            fullScreenInterstitial.preload();
            return fullScreenInterstitial;
        }
        InterstitialAdapter interstitialAdapter = new InterstitialAdapter();
        interstitialAdapter.setExtras(map);
        initAd(interstitialAdapter, adRequest, map, j, valueCallback, resultCallback, resultCallback2);
        interstitialAdapter.preload();
        return interstitialAdapter;
    }

    @Override
    public AdBase reuseAd(AdRequest adRequest, Object obj, Map<String, Object> map, long j, ResultCallback<AdBase> resultCallback, ResultCallback<AdBase> resultCallback2, ResultCallback<AdError2> resultCallback3) {
        InterstitialAdBase interstitialAdBase;
        // A cached object is returned as is and reported immediately. It must be an
        // InterstitialAdBase or the cast throws.
        if (obj != null) {
            interstitialAdBase = (InterstitialAdBase) obj;
            resultCallback.onResult(interstitialAdBase);
        } else if (adRequest.getSlot().isFullScreen()) {
            FullScreenInterstitial fullScreenInterstitial = new FullScreenInterstitial(new AdPlatformProvider());
            fullScreenInterstitial.setExtras(map);
            fullScreenInterstitial.setActivity(map.get("sa_ad_root_activity"));
            // The full-screen reuse path returns here directly, so it skips the shared return
            // below.
            initReusedAd(fullScreenInterstitial, adRequest, map, j, resultCallback, resultCallback2, resultCallback3);
            fullScreenInterstitial.prepareShow();
            fullScreenInterstitial.load();
            return fullScreenInterstitial;
        } else {
            interstitialAdBase = new InterstitialAdapter();
            interstitialAdBase.setExtras(map);
            initReusedAd(interstitialAdBase, adRequest, map, j, resultCallback, resultCallback2, resultCallback3);
            interstitialAdBase.load();
        }
        return interstitialAdBase;
    }

    @Override
    public long cacheTimeout() {
        return 3480000L;
    }
}
