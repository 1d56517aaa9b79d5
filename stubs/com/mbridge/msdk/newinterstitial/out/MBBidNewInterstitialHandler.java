// Stand-in for the Mintegral ad SDK's MBBidNewInterstitialHandler (interstitial loaded from a bid
// token): answers like the MBNewInterstitialHandler stand-in and shares its fill switch.
package com.mbridge.msdk.newinterstitial.out;

public class MBBidNewInterstitialHandler extends MBNewInterstitialHandler {
    public MBBidNewInterstitialHandler(String placementId, String unitId) {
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

    public void showFromBid() {
        show();
    }
}
