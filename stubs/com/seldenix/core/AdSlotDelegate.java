// Stand-in for the ad-mediation core's AdSlotDelegate: the base of the per-network slot delegates,
// which build an ad for a request; initAd and initReusedAd wire the ad to the core's callbacks.
package com.seldenix.core;

import com.seldenix.common.AdError;
import com.seldenix.common.ResultCallback;
import com.seldenix.common.ValueCallback;

import java.util.Map;

public abstract class AdSlotDelegate {
    private final String name;

    public AdSlotDelegate(String name) {
        this.name = name;
    }

    public abstract Object createAd(AdRequest adRequest, Map<String, Object> map, long timeout, ValueCallback<Float, AdBase> priceCallback, ResultCallback<AdBase> loadCallback, ResultCallback<AdError> errorCallback);

    public abstract AdBase reuseAd(AdRequest adRequest, Object cached, Map<String, Object> map, long timeout, ResultCallback<AdBase> readyCallback, ResultCallback<AdBase> loadCallback, ResultCallback<AdError> errorCallback);

    public abstract long cacheTimeout();

    public void initAd(AdBase ad, AdRequest adRequest, Map<String, Object> map, long timeout, ValueCallback<Float, AdBase> priceCallback, ResultCallback<AdBase> loadCallback, ResultCallback<AdError> errorCallback) {
        ad.setup(adRequest, timeout, priceCallback, loadCallback, errorCallback);
    }

    /** A reused slot takes no bid; a fresh load is reported ready and then loaded. */
    public void initReusedAd(AdBase ad, AdRequest adRequest, Map<String, Object> map, long timeout, ResultCallback<AdBase> readyCallback, ResultCallback<AdBase> loadCallback, ResultCallback<AdError> errorCallback) {
        ad.setup(adRequest, timeout, null, loaded -> {
            readyCallback.onResult(loaded);
            loadCallback.onResult(loaded);
        }, errorCallback);
    }
}
