// Stand-in for the Mintegral ad SDK's MBRewardVideoHandler. No ad fills: load() answers
// onVideoLoadFail(ids, "no fill") on the main thread, unless a test sets MBRewardVideoHandler.fill = true;
// then load() answers onVideoLoadSuccess and show() answers onAdShow, onVideoComplete and
// onAdClose(ids, RewardInfo(completeView = true)). Nothing is played and no network is contacted.
package com.mbridge.msdk.out;

import android.os.Handler;
import android.os.Looper;

public class MBRewardVideoHandler {
    /** Set by a test to let reward video loads fill (also for MBBidRewardVideoHandler). */
    public static boolean fill;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MBridgeIds ids = new MBridgeIds();
    private RewardVideoListener listener;
    private boolean ready;

    public MBRewardVideoHandler(String placementId, String unitId) {
    }

    /**
     * Does nothing here; the SDK sets from it whether the video plays muted.
     */
    public void playVideoMute(int mute) {
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        boolean filled = fill;
        handler.post(() -> {
            ready = filled;
            if (filled) {
                // Only onVideoLoadSuccess is called; the SDK calls onLoadSuccess before it.
                listener.onVideoLoadSuccess(ids);
            } else {
                listener.onVideoLoadFail(ids, "no fill");
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(String userId, String extra) {
        handler.post(() -> {
            if (!ready) {
                listener.onShowFail(ids, "not ready");
                return;
            }
            ready = false;
            listener.onAdShow(ids);
            listener.onVideoComplete(ids);
            listener.onAdClose(ids, new RewardInfo(true));
        });
    }
}
