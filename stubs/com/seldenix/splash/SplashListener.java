// Stand-in for the ad-mediation core's splash listener, which the adapters call.
package com.seldenix.splash;

import com.seldenix.common.AdError;

public interface SplashListener {
    void sa_splashDidShow();

    void sa_splashDidExposure();

    void sa_splashShowFail(AdError adError);

    void sa_splashLifeTime(long millisLeft);

    void sa_splashDidTimeOver();

    void sa_splashDidClick();
}
