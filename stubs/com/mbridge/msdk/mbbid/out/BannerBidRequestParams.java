// Stand-in for the Mintegral ad SDK's BannerBidRequestParams (banner bid request: ids and size).
package com.mbridge.msdk.mbbid.out;

public class BannerBidRequestParams {
    /**
     * Keeps none of its arguments, unlike the SDK's, which carries them into the bid.
     */
    public BannerBidRequestParams(String placementId, String unitId, int width, int height) {
    }
}
