// Stand-in for the ad-mediation core's AdViewBase (newer adapter generation): a banner whose view the
// core puts into the request's container once it has loaded, marking it WillPlay so the first
// impression counts as shown.
package com.seldenix.banner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.seldenix.common.SdkEnvironment;
import com.seldenix.core.AdState;
import com.seldenix.core.SlotAdBase;
import com.seldenix.union.ad.api.SAAdSize;

public abstract class AdViewBase extends SlotAdBase {
    private ViewGroup container;
    private SAAdSize size;
    private BannerListener listener;

    public abstract void startBidding();

    public abstract void loadAd();

    public abstract void onRenderSuccess();

    public abstract View getView();

    public void preload() {
        if (isFromBid()) {
            startBidding();
        } else {
            loadAd();
        }
    }

    public void load() {
        loadAd();
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public void setSize(SAAdSize size) {
        this.size = size;
    }

    public SAAdSize getAdSize(int defaultWidth, int defaultHeight) {
        return size != null ? size : new SAAdSize(defaultWidth, defaultHeight);
    }

    public Context getContext() {
        return getActivity() != null ? getActivity() : SdkEnvironment.getInstance().getContext();
    }

    public void setListener(BannerListener listener) {
        this.listener = listener;
    }

    public BannerListener getListener() {
        return listener;
    }

    public void notifyLoadSuccess() {
        if (container != null && getView() != null) {
            setState(AdState.WillPlay);
            container.addView(getView());
            onRenderSuccess();
        }
        notifyLoaded();
    }
}
