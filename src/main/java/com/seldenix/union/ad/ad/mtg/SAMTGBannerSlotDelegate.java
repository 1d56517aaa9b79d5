/*
 * Creates and reuses MtgBannerAd instances for a banner slot, passing in the container, activity
 * and size from the request map under "sa_ad_container", "sa_ad_root_activity" and
 * "sa_ad_size_key". createAd wires the price, load and error callbacks with initAd and starts
 * preload. reuseAd either returns a cached ad through readyCallback or builds a fresh one and
 * starts load.
 */
package com.seldenix.union.ad.ad.mtg;

import android.view.ViewGroup;

import com.seldenix.common.AdError;
import com.seldenix.common.ResultCallback;
import com.seldenix.common.ValueCallback;
import com.seldenix.core.AdBase;
import com.seldenix.core.AdRequest;
import com.seldenix.core.AdSlotDelegate;
import com.seldenix.ad.mtgimpl.MtgBannerAd;
import com.seldenix.union.ad.api.SAAdSize;

import java.util.Map;

public class SAMTGBannerSlotDelegate extends AdSlotDelegate {
    public SAMTGBannerSlotDelegate(String name) {
        super(name);
    }

    @Override
    public Object createAd(AdRequest adRequest, Map<String, Object> map, long timeout, ValueCallback<Float, AdBase> priceCallback, ResultCallback<AdBase> loadCallback, ResultCallback<AdError> errorCallback) {
        MtgBannerAd mtgBannerAd = new MtgBannerAd();
        initAd(mtgBannerAd, adRequest, map, timeout, priceCallback, loadCallback, errorCallback);
        mtgBannerAd.setContainer((ViewGroup) map.get("sa_ad_container"));
        mtgBannerAd.setActivity(map.get("sa_ad_root_activity"));
        mtgBannerAd.setSize((SAAdSize) map.get("sa_ad_size_key"));
        mtgBannerAd.preload();
        return mtgBannerAd;
    }

    @Override
    public AdBase reuseAd(AdRequest adRequest, Object cached, Map<String, Object> map, long timeout, ResultCallback<AdBase> readyCallback, ResultCallback<AdBase> loadCallback, ResultCallback<AdError> errorCallback) {
        MtgBannerAd mtgBannerAd;
        // A cached object must be an MtgBannerAd; it is reported ready at once and is not loaded
        // again.
        if (cached != null) {
            mtgBannerAd = (MtgBannerAd) cached;
            readyCallback.onResult(mtgBannerAd);
        } else {
            mtgBannerAd = new MtgBannerAd();
            // On a fresh reuse, container, activity and size are set before initReusedAd, whereas
            // createAd sets them after initAd.
            mtgBannerAd.setContainer((ViewGroup) map.get("sa_ad_container"));
            mtgBannerAd.setActivity(map.get("sa_ad_root_activity"));
            mtgBannerAd.setSize((SAAdSize) map.get("sa_ad_size_key"));
            initReusedAd(mtgBannerAd, adRequest, map, timeout, readyCallback, loadCallback, errorCallback);
            // The ad is returned straight after load() is called, before any load result has come
            // back.
            mtgBannerAd.load();
        }
        return mtgBannerAd;
    }

    @Override
    public long cacheTimeout() {
        return 3480000L;
    }
}
