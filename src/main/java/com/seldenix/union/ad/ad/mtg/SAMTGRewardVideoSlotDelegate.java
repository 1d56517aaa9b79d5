package com.seldenix.union.ad.ad.mtg;

import com.seldenix.common.AdError2;
import com.seldenix.common.ResultCallback;
import com.seldenix.common.ValueCallback;
import com.seldenix.core.AdBase;
import com.seldenix.core.AdRequest;
import com.seldenix.core.AdSlotDelegate;
import com.seldenix.ad.mtgimpl.RewardVideoAdapter;

import java.util.Map;

/**
 * Each field's value is applied to every item the loader produces.
 */
public class SAMTGRewardVideoSlotDelegate extends AdSlotDelegate {
    public SAMTGRewardVideoSlotDelegate(String str) {
        super(str);
    }

    @Override
    public Object createAd(AdRequest adRequest, Map<String, Object> map, long j, ValueCallback<Float, AdBase> valueCallback, ResultCallback<AdBase> resultCallback, ResultCallback<AdError2> resultCallback2) {
        RewardVideoAdapter rewardVideoAdapter = new RewardVideoAdapter();
        rewardVideoAdapter.setExtras(map);
        // The "sa_ad_video_muted" entry must be a Boolean. A missing or null entry throws on
        // unboxing before any ad object is initialised.
        rewardVideoAdapter.setMuted(((Boolean) map.get("sa_ad_video_muted")).booleanValue());
        initAd(rewardVideoAdapter, adRequest, map, j, valueCallback, resultCallback, resultCallback2);
        rewardVideoAdapter.preload();
        return rewardVideoAdapter;
    }

    @Override
    public AdBase reuseAd(AdRequest adRequest, Object obj, Map<String, Object> map, long j, ResultCallback<AdBase> resultCallback, ResultCallback<AdBase> resultCallback2, ResultCallback<AdError2> resultCallback3) {
        RewardVideoAdapter rewardVideoAdapter;
        // A cached ad is handed straight to the first callback without loading again. It must be a
        // RewardVideoAdapter or the cast throws.
        if (obj != null) {
            rewardVideoAdapter = (RewardVideoAdapter) obj;
            resultCallback.onResult(rewardVideoAdapter);
        } else {
            rewardVideoAdapter = new RewardVideoAdapter();
            rewardVideoAdapter.setExtras(map);
            // This has the same unboxing rule as createAd: the map must hold a non-null Boolean
            // under "sa_ad_video_muted".
            rewardVideoAdapter.setMuted(((Boolean) map.get("sa_ad_video_muted")).booleanValue());
            initReusedAd(rewardVideoAdapter, adRequest, map, j, resultCallback, resultCallback2, resultCallback3);
            rewardVideoAdapter.load();
        }
        return rewardVideoAdapter;
    }

    /**
     * This is the same 3480000 returned by the banner, interstitial and splash MTG delegates.
     */
    @Override
    public long cacheTimeout() {
        return 3480000L;
    }
}
