/*
 * Chooses between two interstitial types by the slot's full-screen flag and drives each into
 * preload or load. The full-screen path wraps a new AdPlatformProvider, takes the activity from
 * "sa_ad_root_activity" and calls prepareShow before loading. The InterstitialAdapter path gets
 * only the extras map. createAd wires the price callback through initAd and preloads, while
 * reuseAd returns a cached ad unchanged or makes the same choice with initReusedAd and load.
 */
package com.seldenix.union.ad.ad.mtg;

import com.seldenix.common.AdError;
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
 * Builds MTG interstitial ads: a full-screen wrapper for full-screen slots, else InterstitialAdapter.
 */
public class SAMTGInterstitialSlotDelegate extends AdSlotDelegate {
    public SAMTGInterstitialSlotDelegate(String name) {
        super(name);
    }

    @Override
    public Object createAd(AdRequest adRequest, Map<String, Object> map, long timeout, ValueCallback<Float, AdBase> priceCallback, ResultCallback<AdBase> loadCallback, ResultCallback<AdError> errorCallback) {
        // The full-screen flag is checked for each request, so one delegate can hand out either
        // type.
        if (adRequest.getSlot().isFullScreen()) {
            FullScreenInterstitial fullScreenInterstitial = new FullScreenInterstitial(new AdPlatformProvider());
            fullScreenInterstitial.setExtras(map);
            fullScreenInterstitial.setActivity(map.get("sa_ad_root_activity"));
            initAd(fullScreenInterstitial, adRequest, map, timeout, priceCallback, loadCallback, errorCallback);
            // prepareShow runs after initAd and before preload, and the reuse path keeps that same
            // order.
            fullScreenInterstitial.prepareShow();
            fullScreenInterstitial.preload();
            return fullScreenInterstitial;
        }
        InterstitialAdapter interstitialAdapter = new InterstitialAdapter();
        interstitialAdapter.setExtras(map);
        initAd(interstitialAdapter, adRequest, map, timeout, priceCallback, loadCallback, errorCallback);
        interstitialAdapter.preload();
        return interstitialAdapter;
    }

    @Override
    public AdBase reuseAd(AdRequest adRequest, Object cached, Map<String, Object> map, long timeout, ResultCallback<AdBase> readyCallback, ResultCallback<AdBase> loadCallback, ResultCallback<AdError> errorCallback) {
        InterstitialAdBase interstitialAdBase;
        // A cached ad is handed to readyCallback and returned without reloading, so it must cast
        // to InterstitialAdBase.
        if (cached != null) {
            interstitialAdBase = (InterstitialAdBase) cached;
            readyCallback.onResult(interstitialAdBase);
        } else if (adRequest.getSlot().isFullScreen()) {
            FullScreenInterstitial fullScreenInterstitial = new FullScreenInterstitial(new AdPlatformProvider());
            fullScreenInterstitial.setExtras(map);
            fullScreenInterstitial.setActivity(map.get("sa_ad_root_activity"));
            initReusedAd(fullScreenInterstitial, adRequest, map, timeout, readyCallback, loadCallback, errorCallback);
            fullScreenInterstitial.prepareShow();
            fullScreenInterstitial.load();
            return fullScreenInterstitial;
        } else {
            // The adapter path sets no activity, unlike the full-screen one.
            interstitialAdBase = new InterstitialAdapter();
            interstitialAdBase.setExtras(map);
            initReusedAd(interstitialAdBase, adRequest, map, timeout, readyCallback, loadCallback, errorCallback);
            interstitialAdBase.load();
        }
        return interstitialAdBase;
    }

    @Override
    public long cacheTimeout() {
        return 3480000L;
    }
}
