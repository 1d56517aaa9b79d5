/*
 * Builds splash ads, choosing FullScreenSplash for full-screen slots and SplashAdapter otherwise.
 * The full-screen type takes its activity from "sa_ad_root_activity" and its size from
 * "sa_splash_ad_size_key", a key separate from the banner's size key, and calls prepareShow before
 * loading. The adapter gets only the activity. createAd wires callbacks with initAd and preloads,
 * and reuseAd returns a cached ad to readyCallback or builds one of the same two types with
 * initReusedAd and load.
 */
package com.seldenix.union.ad.ad.mtg;

import com.seldenix.common.AdError;
import com.seldenix.common.ResultCallback;
import com.seldenix.common.ValueCallback;
import com.seldenix.core.AdBase;
import com.seldenix.core.AdRequest;
import com.seldenix.core.AdSlotDelegate;
import com.seldenix.fullscreen.FullScreenSplash;
import com.seldenix.ad.mtgimpl.SplashAdapter;
import com.seldenix.platform.AdPlatformProvider;
import com.seldenix.splash.SplashAdBase;
import com.seldenix.union.ad.api.SAAdSize;

import java.util.Map;

public class SAMTGSplashSlotDelegate extends AdSlotDelegate {
    public SAMTGSplashSlotDelegate(String name) {
        super(name);
    }

    @Override
    public Object createAd(AdRequest adRequest, Map<String, Object> map, long timeout, ValueCallback<Float, AdBase> priceCallback, ResultCallback<AdBase> loadCallback, ResultCallback<AdError> errorCallback) {
        if (adRequest.getSlot().isFullScreen()) {
            FullScreenSplash fullScreenSplash = new FullScreenSplash(new AdPlatformProvider());
            // The full-screen splash gets its activity and size before initAd, whereas the adapter
            // below gets its activity only after initAd.
            fullScreenSplash.setActivity(map.get("sa_ad_root_activity"));
            fullScreenSplash.setSize((SAAdSize) map.get("sa_splash_ad_size_key"));
            initAd(fullScreenSplash, adRequest, map, timeout, priceCallback, loadCallback, errorCallback);
            fullScreenSplash.prepareShow();
            fullScreenSplash.preload();
            return fullScreenSplash;
        }
        SplashAdapter splashAdapter = new SplashAdapter();
        initAd(splashAdapter, adRequest, map, timeout, priceCallback, loadCallback, errorCallback);
        splashAdapter.setActivity(map.get("sa_ad_root_activity"));
        splashAdapter.preload();
        return splashAdapter;
    }

    @Override
    public AdBase reuseAd(AdRequest adRequest, Object cached, Map<String, Object> map, long timeout, ResultCallback<AdBase> readyCallback, ResultCallback<AdBase> loadCallback, ResultCallback<AdError> errorCallback) {
        SplashAdBase splashAdBase;
        // A cached ad must cast to SplashAdBase; it is reported ready at once and returned without
        // reloading.
        if (cached != null) {
            splashAdBase = (SplashAdBase) cached;
            readyCallback.onResult(splashAdBase);
        } else if (adRequest.getSlot().isFullScreen()) {
            FullScreenSplash fullScreenSplash = new FullScreenSplash(new AdPlatformProvider());
            splashAdBase = fullScreenSplash;
            splashAdBase.setActivity(map.get("sa_ad_root_activity"));
            splashAdBase.setSize((SAAdSize) map.get("sa_splash_ad_size_key"));
            initReusedAd(splashAdBase, adRequest, map, timeout, readyCallback, loadCallback, errorCallback);
            // As in createAd, prepareShow runs after the callbacks are wired and before load.
            fullScreenSplash.prepareShow();
            splashAdBase.load();
        } else {
            splashAdBase = new SplashAdapter();
            initReusedAd(splashAdBase, adRequest, map, timeout, readyCallback, loadCallback, errorCallback);
            // The adapter receives its activity after initReusedAd, the same order createAd uses.
            splashAdBase.setActivity(map.get("sa_ad_root_activity"));
            splashAdBase.load();
        }
        return splashAdBase;
    }

    @Override
    public long cacheTimeout() {
        return 3480000L;
    }
}
