// Stand-in for the Mintegral ad SDK's MBNewInterstitialHandler. No ad fills: load() answers
// onResourceLoadFail(ids, "no fill") on the main thread, unless a test sets
// MBNewInterstitialHandler.fill = true; then load() answers onResourceLoadSuccess and show() answers
// onAdShow and onAdClose. Nothing is shown and no network is contacted.
package com.mbridge.msdk.newinterstitial.out;

import android.os.Handler;
import android.os.Looper;

import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

public class MBNewInterstitialHandler {
    /** Set by a test to let interstitial loads fill (also for MBBidNewInterstitialHandler). */
    public static boolean fill;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MBridgeIds ids = new MBridgeIds();
    private NewInterstitialListener listener;
    private boolean ready;

    public MBNewInterstitialHandler(String placementId, String unitId) {
    }

    /**
     * Does nothing here; the SDK sets from it whether the video plays muted.
     */
    public void playVideoMute(int mute) {
    }

    public void setInterstitialVideoListener(NewInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        boolean filled = fill;
        handler.post(() -> {
            ready = filled;
            if (filled) {
                // Only onResourceLoadSuccess is called; the SDK calls onLoadCampaignSuccess before
                // it.
                listener.onResourceLoadSuccess(ids);
            } else {
                listener.onResourceLoadFail(ids, "no fill");
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        handler.post(() -> {
            if (!ready) {
                listener.onShowFail(ids, "not ready");
                return;
            }
            ready = false;
            listener.onAdShow(ids);
            listener.onAdClose(ids, new RewardInfo(true));
        });
    }
}
