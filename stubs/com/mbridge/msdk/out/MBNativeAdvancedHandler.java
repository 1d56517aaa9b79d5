// Stand-in for the Mintegral ad SDK's MBNativeAdvancedHandler: its ad view is an empty FrameLayout.
// No ad fills: load() answers onLoadFailed(ids, "no fill") on the main thread, unless a test sets
// MBNativeAdvancedHandler.fill = true; then it answers onLoadSuccessed and onLogImpression. A click on
// the ad view answers onClick. Nothing is drawn and no network is contacted.
package com.mbridge.msdk.out;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MBNativeAdvancedHandler {
    /** Set by a test to let native loads fill. */
    public static boolean fill;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MBridgeIds ids = new MBridgeIds();
    private final ViewGroup adViewGroup;
    private NativeAdvancedAdListener listener;

    public MBNativeAdvancedHandler(Activity activity, String placementId, String unitId) {
        adViewGroup = activity != null ? new FrameLayout(activity) : null;
        if (adViewGroup != null) {
            adViewGroup.setOnClickListener(v -> listener.onClick(ids));
        }
    }

    /**
     * This setter and the three below do nothing here; the SDK applies the mute, close-button,
     * size and autoplay settings to the ad.
     */
    public void setPlayMuteState(int state) {
    }

    public void setCloseButtonState(MBMultiStateEnum state) {
    }

    public void setNativeViewSize(int width, int height) {
    }

    public void autoLoopPlay(int type) {
    }

    public ViewGroup getAdViewGroup() {
        return adViewGroup;
    }

    public void setAdListener(NativeAdvancedAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        boolean filled = fill;
        handler.post(() -> {
            if (filled) {
                listener.onLoadSuccessed(ids);
                listener.onLogImpression(ids);
            } else {
                listener.onLoadFailed(ids, "no fill");
            }
        });
    }

    public void loadByToken(String bidToken) {
        load();
    }
}
