// Stand-in for the ad-mediation core's MTG native ad item: one loaded native ad of a feed, holding the
// handler and view it came with; its events are written to logcat.
package com.seldenix.ad.mtgimpl;

import android.app.Activity;
import android.view.ViewGroup;

import com.seldenix.common.Logger;
import com.seldenix.core.AdContext;
import com.seldenix.core.NativeAdItem;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.out.MBNativeAdvancedHandler;

public class MtgNativeAd implements NativeAdItem {
    private final String bidToken;
    private final BidResponsed bidResponse;
    private final MBNativeAdvancedHandler nativeHandler;
    private final ViewGroup adViewGroup;
    private Activity activity;
    private boolean muted;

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

    public void onImpression() {
        Logger.log("MtgNativeAd", "impression");
    }

    public void onClick() {
        Logger.log("MtgNativeAd", "click");
    }

    public void onClose() {
        Logger.log("MtgNativeAd", "close");
    }

    @Override
    public void onFinish(AdContext adContext) {
        MtgBidHelper.onFinish(bidResponse);
    }

    @Override
    public void onPause() {
        MtgBidHelper.onPause(bidResponse);
    }
}
