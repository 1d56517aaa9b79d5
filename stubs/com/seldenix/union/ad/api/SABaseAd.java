// Stand-in for the ad-mediation SDK's SABaseAd: resolves a posId's strategy, builds the slot's ad
// through the network's slot delegate, and tells the app's LoadListener of the result, always later
// on the main thread.
package com.seldenix.union.ad.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.seldenix.common.Logger;
import com.seldenix.core.AdNetwork;
import com.seldenix.core.AdRequest;
import com.seldenix.core.AdSlot;
import com.seldenix.core.AdSlotDelegate;
import com.seldenix.feed.MtgFeedSlotDelegate;
import com.seldenix.union.ad.ad.mtg.SAMTGBannerSlotDelegate;
import com.seldenix.union.ad.ad.mtg.SAMTGInterstitialSlotDelegate;
import com.seldenix.union.ad.ad.mtg.SAMTGRewardVideoSlotDelegate;
import com.seldenix.union.ad.ad.mtg.SAMTGSplashSlotDelegate;
import com.seldenix.union.ad.adinfo.AdError;

import java.util.Map;

public abstract class SABaseAd {
    public interface LoadListener {
        void onLoaded();

        void onError(AdError adError);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final String posId;
    private final LoadListener loadListener;
    private boolean loaded;

    public SABaseAd(Activity activity, String posId, LoadListener loadListener) {
        this.activity = activity;
        this.posId = posId;
        this.loadListener = loadListener;
    }

    protected Activity getActivity() {
        return activity;
    }

    protected boolean isLoaded() {
        return loaded;
    }

    protected void post(Runnable runnable) {
        handler.post(runnable);
    }

    /** Returns the slot's ad, or null when the load failed at once (the listener is told). */
    protected Object createAd(String type, Map<String, Object> extras) {
        loaded = false;
        AdSlot slot = SAAllianceAdSdk.getStrategy(posId);
        AdSlotDelegate delegate = slot != null && type.equals(slot.getType()) ? newSlotDelegate(slot) : null;
        if (!SAAllianceAdSdk.checkSDKInitStatus() || delegate == null) {
            post(() -> loadListener.onError(new AdError(10002, "no " + type + " slot ready for " + posId)));
            return null;
        }
        return delegate.createAd(new AdRequest(slot), extras, slot.getLoadTimeout(),
                (ecpm, ad) -> Logger.log("SABaseAd", posId + " bid ecpm " + ecpm),
                ad -> {
                    loaded = true;
                    post(loadListener::onLoaded);
                },
                error -> post(() -> loadListener.onError(new AdError(error.getCode(), error.getMessage()))));
    }

    private static AdSlotDelegate newSlotDelegate(AdSlot slot) {
        if (!AdNetwork.MTG.name().equals(slot.getNetwork())) {
            return null;
        }
        switch (slot.getType()) {
            case "rewardvideo":
                return new SAMTGRewardVideoSlotDelegate(slot.getNetwork());
            case "interstitial":
                return new SAMTGInterstitialSlotDelegate(slot.getNetwork());
            case "splash":
                return new SAMTGSplashSlotDelegate(slot.getNetwork());
            case "banner":
                return new SAMTGBannerSlotDelegate(slot.getNetwork());
            case "feed":
                return new MtgFeedSlotDelegate(slot.getNetwork());
            default:
                return null;
        }
    }
}
