// Stand-in for the ad-mediation core's BannerContainer: a frame of the banner's size.
package com.seldenix.banner;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BannerContainer extends FrameLayout {
    public BannerContainer(Context context) {
        super(context);
    }

    public static BannerContainer create(Context context, int width, int height) {
        BannerContainer container = new BannerContainer(context);
        container.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        return container;
    }
}
