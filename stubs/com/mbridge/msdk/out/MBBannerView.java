// Stand-in for the Mintegral ad SDK's MBBannerView: an empty view. No ad fills: load() answers
// onLoadFailed(ids, "no fill") on the main thread, unless a test sets MBBannerView.fill = true; then it
// answers onLoadSuccessed and onLogImpression. A click on the view answers onClick. Nothing is drawn
// and no network is contacted.
package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class MBBannerView extends FrameLayout {
    /** Set by a test to let banner loads fill. */
    public static boolean fill;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MBridgeIds ids = new MBridgeIds();
    private BannerAdListener listener;

    public MBBannerView(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(ids);
            }
        });
    }

    /**
     * Ignores its arguments here; the SDK takes the banner's size and unit from them.
     */
    public void init(BannerSize size, String placementId, String unitId) {
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        boolean filled = fill;
        handler.post(() -> {
            if (listener == null) {
                return;
            }
            if (filled) {
                listener.onLoadSuccessed(ids);
                listener.onLogImpression(ids);
            } else {
                listener.onLoadFailed(ids, "no fill");
            }
        });
    }

    public void loadFromBid(String bidToken) {
        load();
    }

    public void release() {
        listener = null;
    }
}
