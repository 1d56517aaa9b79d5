// Stand-in for the ad-mediation core's SplashAdBase (older adapter generation): a splash shown into a
// container, with the size the request asked for.
package com.seldenix.splash;

import android.view.ViewGroup;

import com.seldenix.ad.AdapterBase;
import com.seldenix.union.ad.api.SAAdSize;

public abstract class SplashAdBase extends AdapterBase {
    private SplashListener splashListener;
    private SAAdSize size;

    public abstract void showAd(ViewGroup container);

    public void setSize(SAAdSize size) {
        this.size = size;
    }

    public void setSplashListener(SplashListener splashListener) {
        this.splashListener = splashListener;
    }

    public SplashListener getSplashListener() {
        return splashListener;
    }
}
