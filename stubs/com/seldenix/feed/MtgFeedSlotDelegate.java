// Stand-in for the ad-mediation core's slot delegate of MTG native feeds: builds an
// MtgNativeFeedLoader with the request's extras and activity, in the way of the MTG slot delegates,
// and loads it. A cached feed is never reused here.
package com.seldenix.feed;

import com.seldenix.ad.mtgimpl.MtgNativeFeedLoader;
import com.seldenix.common.AdError;
import com.seldenix.common.ResultCallback;
import com.seldenix.common.ValueCallback;
import com.seldenix.core.AdBase;
import com.seldenix.core.AdRequest;
import com.seldenix.core.AdSlotDelegate;

import java.util.Map;

public class MtgFeedSlotDelegate extends AdSlotDelegate {
    public MtgFeedSlotDelegate(String name) {
        super(name);
    }

    @Override
    public Object createAd(AdRequest adRequest, Map<String, Object> map, long timeout, ValueCallback<Float, AdBase> priceCallback, ResultCallback<AdBase> loadCallback, ResultCallback<AdError> errorCallback) {
        MtgNativeFeedLoader loader = new MtgNativeFeedLoader();
        loader.setExtras(map);
        loader.setActivity(map.get("sa_ad_root_activity"));
        initAd(loader, adRequest, map, timeout, priceCallback, loadCallback, errorCallback);
        loader.preload();
        return loader;
    }

    @Override
    public AdBase reuseAd(AdRequest adRequest, Object cached, Map<String, Object> map, long timeout, ResultCallback<AdBase> readyCallback, ResultCallback<AdBase> loadCallback, ResultCallback<AdError> errorCallback) {
        throw new UnsupportedOperationException("feeds are not reused");
    }

    @Override
    public long cacheTimeout() {
        return 3480000L;
    }
}
