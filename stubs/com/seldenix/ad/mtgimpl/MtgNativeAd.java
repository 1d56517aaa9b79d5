// Stand-in for the ad-mediation core's MTG native ad item: one loaded native ad of a feed, holding the
// handler and view it came with; its events are written to logcat and handed to its listener.
package com.seldenix.ad.mtgimpl;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.seldenix.common.Logger;
import com.seldenix.core.AdContext;
import com.seldenix.core.NativeAdItem;
import com.seldenix.feed.NativeFeedListener;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.out.MBNativeAdvancedHandler;

public class MtgNativeAd implements NativeAdItem {
    private final String bidToken;
    private final BidResponsed bidResponse;
    private final MBNativeAdvancedHandler nativeHandler;
    private final ViewGroup adViewGroup;
    private Activity activity;
    private boolean muted;
    private NativeFeedListener listener;

    public MtgNativeAd(String bidToken, BidResponsed bidResponse, MBNativeAdvancedHandler nativeHandler, ViewGroup adViewGroup) {
        this.bidToken = bidToken;
        this.bidResponse = bidResponse;
        this.nativeHandler = nativeHandler;
        this.adViewGroup = adViewGroup;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    @Override
    public View getView() {
        return adViewGroup;
    }

    @Override
    public void setListener(NativeFeedListener listener) {
        this.listener = listener;
    }

    public void onImpression() {
        Logger.log("MtgNativeAd", "impression");
        if (listener != null) {
            listener.sa_nativeAdDidShow();
        }
    }

    public void onClick() {
        Logger.log("MtgNativeAd", "click");
        if (listener != null) {
            listener.sa_nativeAdDidClick();
        }
    }

    public void onClose() {
        Logger.log("MtgNativeAd", "close");
        if (listener != null) {
            listener.sa_nativeAdDidClose();
        }
    }

    @Override
    public void onFinish(AdContext adContext) {
        PriceUtils.reportFinish(bidResponse);
    }

    @Override
    public void onPause() {
        PriceUtils.reportPause(bidResponse);
    }
}
