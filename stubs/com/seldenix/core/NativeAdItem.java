// Stand-in for the ad-mediation core's NativeAdItem: one native ad of a feed, with its view and the
// listener it calls.
package com.seldenix.core;

import android.view.View;

import com.seldenix.feed.NativeFeedListener;

public interface NativeAdItem {
    View getView();

    void setListener(NativeFeedListener listener);

    void onFinish(AdContext adContext);

    void onPause();
}
