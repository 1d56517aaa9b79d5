// Stand-in for the ad-mediation core's MTG price helper: a bid's price in cents, and lifecycle reports
// of a won bid, written to logcat. Each takes null (no bid).
package com.seldenix.ad.mtgimpl;

import com.seldenix.common.Logger;
import com.mbridge.msdk.mbbid.out.BidResponsed;

public class PriceUtils {
    public static float getPriceInCents(BidResponsed bidResponsed) {
        return Float.parseFloat(bidResponsed.getPrice()) * 100;
    }

    public static void reportResume(BidResponsed bidResponsed) {
        report("resume", bidResponsed);
    }

    public static void reportFinish(BidResponsed bidResponsed) {
        report("finish", bidResponsed);
    }

    public static void reportPause(BidResponsed bidResponsed) {
        report("pause", bidResponsed);
    }

    private static void report(String event, BidResponsed bidResponsed) {
        if (bidResponsed != null) {
            Logger.log("PriceUtils", event + " " + bidResponsed.getBidToken());
        }
    }
}
