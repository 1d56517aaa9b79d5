// Stand-in for the ad-mediation core's NativeFeedBase (newer adapter generation): a loader of native
// feed ads; its container is the request's "sa_ad_container" entry, where each ad's view is put as
// it is added, and its listener is handed to each ad.
package com.seldenix.feed;

import android.view.ViewGroup;

import com.seldenix.common.Logger;
import com.seldenix.core.NativeAdItem;
import com.seldenix.core.SlotAdBase;

import java.util.List;
import java.util.Map;

public abstract class NativeFeedBase extends SlotAdBase {
    private ViewGroup container;
    private NativeFeedListener listener;

    public abstract void startFeedBidding();

    public abstract void loadFeed();

    public abstract List<NativeAdItem> getAds();

    public void preload() {
        if (isFromBid()) {
            startFeedBidding();
        } else {
            loadFeed();
        }
    }

    @Override
    public void setExtras(Map<String, Object> extras) {
        super.setExtras(extras);
        container = (ViewGroup) extras.get("sa_ad_container");
    }

    public void setListener(NativeFeedListener listener) {
        this.listener = listener;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public void addAd(NativeAdItem item) {
        Logger.log("NativeFeedBase", "ad added: " + getSlotKey());
        item.setListener(listener);
        if (container != null && item.getView() != null) {
            container.addView(item.getView());
        }
    }

    public void notifyAdsReady() {
        notifyLoaded();
    }
}
