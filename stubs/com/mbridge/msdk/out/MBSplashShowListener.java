// Stand-in for the Mintegral ad SDK's MBSplashShowListener (splash show callbacks).
package com.mbridge.msdk.out;

public interface MBSplashShowListener {
    void onShowSuccessed(MBridgeIds ids);

    void onShowFailed(MBridgeIds ids, String message);

    void onAdTick(MBridgeIds ids, long millisLeft);

    void onDismiss(MBridgeIds ids, int type);

    void onZoomOutPlayFinish(MBridgeIds ids);

    void onZoomOutPlayStart(MBridgeIds ids);

    void onAdClicked(MBridgeIds ids);
}
