// Stand-in for the Mintegral ad SDK's MBSplashLoadListener (splash load callbacks).
package com.mbridge.msdk.out;

public interface MBSplashLoadListener {
    void onLoadSuccessed(MBridgeIds ids, int type);

    void onLoadFailed(MBridgeIds ids, String message, int code);

    void isSupportZoomOut(MBridgeIds ids, boolean support);
}
