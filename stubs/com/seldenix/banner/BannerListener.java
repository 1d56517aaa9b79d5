// Stand-in for the ad-mediation core's banner listener, which the banner adapter calls.
package com.seldenix.banner;

import com.seldenix.common.AdError;

public interface BannerListener {
    void sa_bannerRenderSuccess();

    void sa_bannerShowFail(AdError adError);

    void sa_bannerDidShow();

    void sa_bannerDidExposure();

    void sa_bannerDidClick();

    void sa_bannerDidClose();
}
