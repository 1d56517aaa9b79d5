// Stand-in for the Mintegral ad SDK's BannerSize (banner type, width, height).
package com.mbridge.msdk.out;

public class BannerSize {
    /**
     * Keeps no type or size, unlike the SDK's BannerSize.
     */
    public BannerSize(int type, int width, int height) {
    }
}
