/*
 * Creates and reuses RewardVideoAdapter instances, giving each the request map as extras and the
 * mute flag before it is wired to callbacks. createAd uses initAd with a price callback and
 * preloads. reuseAd returns a cached adapter straight to readyCallback or builds one with
 * initReusedAd and starts load.
 */
package com.seldenix.union.ad.ad.mtg;

import com.seldenix.common.AdError;
import com.seldenix.common.ResultCallback;
import com.seldenix.common.ValueCallback;
import com.seldenix.core.AdBase;
import com.seldenix.core.AdRequest;
import com.seldenix.core.AdSlotDelegate;
import com.seldenix.ad.mtgimpl.RewardVideoAdapter;

import java.util.Map;

/**
 * Builds MTG reward video ads, muted as the request map's "sa_ad_video_muted" entry says.
 */
public class SAMTGRewardVideoSlotDelegate extends AdSlotDelegate {
    public SAMTGRewardVideoSlotDelegate(String name) {
        super(name);
    }

    @Override
    public Object createAd(AdRequest adRequest, Map<String, Object> map, long timeout, ValueCallback<Float, AdBase> priceCallback, ResultCallback<AdBase> loadCallback, ResultCallback<AdError> errorCallback) {
        RewardVideoAdapter rewardVideoAdapter = new RewardVideoAdapter();
        rewardVideoAdapter.setExtras(map);
        // The flag is cast from the map as a Boolean; a missing "sa_ad_video_muted" entry comes
        // back as null.
        rewardVideoAdapter.setMuted((Boolean) map.get("sa_ad_video_muted"));
        initAd(rewardVideoAdapter, adRequest, map, timeout, priceCallback, loadCallback, errorCallback);
        rewardVideoAdapter.preload();
        return rewardVideoAdapter;
    }

    @Override
    public AdBase reuseAd(AdRequest adRequest, Object cached, Map<String, Object> map, long timeout, ResultCallback<AdBase> readyCallback, ResultCallback<AdBase> loadCallback, ResultCallback<AdError> errorCallback) {
        RewardVideoAdapter rewardVideoAdapter;
        // A cached object must be a RewardVideoAdapter; it is reported ready at once and is not
        // loaded again.
        if (cached != null) {
            rewardVideoAdapter = (RewardVideoAdapter) cached;
            readyCallback.onResult(rewardVideoAdapter);
        } else {
            rewardVideoAdapter = new RewardVideoAdapter();
            rewardVideoAdapter.setExtras(map);
            rewardVideoAdapter.setMuted((Boolean) map.get("sa_ad_video_muted"));
            initReusedAd(rewardVideoAdapter, adRequest, map, timeout, readyCallback, loadCallback, errorCallback);
            rewardVideoAdapter.load();
        }
        return rewardVideoAdapter;
    }

    @Override
    public long cacheTimeout() {
        return 3480000L;
    }
}
