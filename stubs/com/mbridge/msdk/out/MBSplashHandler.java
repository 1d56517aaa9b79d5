// Stand-in for the Mintegral ad SDK's MBSplashHandler. No ad fills: preLoad() answers
// onLoadFailed(ids, "no fill", 1) on the main thread, unless a test sets MBSplashHandler.fill = true;
// then it answers onLoadSuccessed and show() answers onShowSuccessed and onDismiss. Nothing is shown
// and no network is contacted.
package com.mbridge.msdk.out;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public class MBSplashHandler {
    /** Set by a test to let splash loads fill. */
    public static boolean fill;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MBridgeIds ids = new MBridgeIds();
    private MBSplashLoadListener loadListener;
    private MBSplashShowListener showListener;
    private boolean ready;

    public MBSplashHandler(String placementId, String unitId) {
    }

    /**
     * Ignored here, since preLoad() answers on the next pass of the main loop; the SDK gives up
     * loading once this timeout passes.
     */
    public void setLoadTimeOut(long timeout) {
    }

    public void setSplashLoadListener(MBSplashLoadListener listener) {
        this.loadListener = listener;
    }

    public void setSplashShowListener(MBSplashShowListener listener) {
        this.showListener = listener;
    }

    public void preLoad() {
        boolean filled = fill;
        handler.post(() -> {
            ready = filled;
            if (filled) {
                loadListener.onLoadSuccessed(ids, 1);
            } else {
                loadListener.onLoadFailed(ids, "no fill", 1);
            }
        });
    }

    public void preLoadByToken(String bidToken) {
        preLoad();
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isReady(String bidToken) {
        return ready;
    }

    /**
     * Nothing is added to the container; the SDK shows the splash inside it.
     */
    public void show(ViewGroup container) {
        handler.post(() -> {
            if (!ready) {
                showListener.onShowFailed(ids, "not ready");
                return;
            }
            ready = false;
            showListener.onShowSuccessed(ids);
            showListener.onDismiss(ids, 1);
        });
    }

    public void show(ViewGroup container, String bidToken) {
        show(container);
    }

    public void onDestroy() {
        ready = false;
    }
}
