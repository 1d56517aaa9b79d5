// Stand-in for the Mintegral ad SDK's MBBidRewardVideoHandler (reward video loaded from a bid token):
// answers like the MBRewardVideoHandler stand-in and shares its fill switch.
package com.mbridge.msdk.out;

public class MBBidRewardVideoHandler extends MBRewardVideoHandler {
    public MBBidRewardVideoHandler(String placementId, String unitId) {
        super(placementId, unitId);
    }

    /**
     * The token is ignored here; the SDK loads the ad that the bid won.
     */
    public void loadFromBid(String bidToken) {
        load();
    }

    public boolean isBidReady() {
        return isReady();
    }

    public void showFromBid(String userId, String extra) {
        show(userId, extra);
    }
}
