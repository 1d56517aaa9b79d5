// Stand-in for the ad-mediation core's MTG bid helper (newer adapter generation): a bid's price in
// cents, and lifecycle reports of a won bid, written to logcat. Each takes null (no bid).
package com.seldenix.ad.mtgimpl;

import com.seldenix.common.Logger;
import com.mbridge.msdk.mbbid.out.BidResponsed;

public class MtgBidHelper {
    public static float getPrice(BidResponsed bidResponsed) {
        return Float.parseFloat(bidResponsed.getPrice()) * 100;
    }

    public static void onResume(BidResponsed bidResponsed) {
        report("resume", bidResponsed);
    }

    public static void onFinish(BidResponsed bidResponsed) {
        report("finish", bidResponsed);
    }

    public static void onPause(BidResponsed bidResponsed) {
        report("pause", bidResponsed);
    }

    private static void report(String event, BidResponsed bidResponsed) {
        if (bidResponsed != null) {
            Logger.log("MtgBidHelper", event + " " + bidResponsed.getBidToken());
        }
    }
}
