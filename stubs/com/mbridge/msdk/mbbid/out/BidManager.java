// Stand-in for the Mintegral ad SDK's BidManager. No bid is won: bid() answers onFailed("no fill") on
// the main thread, unless a test sets BidManager.fill = true; then it answers onSuccessed with a
// response of price "1" in "USD". No network is contacted.
package com.mbridge.msdk.mbbid.out;

import android.os.Handler;
import android.os.Looper;

public class BidManager {
    /** Set by a test to let bids succeed. */
    public static boolean fill;

    private BidListennning listener;

    /**
     * The ids and params are ignored here, so every unit gets the same answer; the SDK's
     * BidManager bids for the unit they name.
     */
    public BidManager(String placementId, String unitId) {
    }

    public BidManager(BannerBidRequestParams params) {
    }

    public void setBidListener(BidListennning listener) {
        this.listener = listener;
    }

    public void bid() {
        boolean filled = fill;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (filled) {
                listener.onSuccessed(new BidResponsed("bid-token", "1", "USD"));
            } else {
                listener.onFailed("no fill");
            }
        });
    }
}
