// Stand-in for the ad-mediation core's AdBase: what every ad of both adapter generations shares (its
// request, the callbacks its slot delegate wired with initAd, extras, activity, mute and loaded state).
// Each generation's own base is AdapterBase (com.seldenix.ad) or SlotAdBase.
package com.seldenix.core;

import android.app.Activity;

import com.seldenix.common.AdError;
import com.seldenix.common.ResultCallback;
import com.seldenix.common.ValueCallback;

import java.util.Map;

public abstract class AdBase {
    private AdRequest request;
    private long timeout;
    private ValueCallback<Float, AdBase> priceCallback;
    private ResultCallback<AdBase> loadCallback;
    private ResultCallback<AdError> errorCallback;
    private Map<String, Object> extras;
    private Activity activity;
    private boolean muted;
    private boolean loaded;

    void setup(AdRequest request, long timeout, ValueCallback<Float, AdBase> priceCallback, ResultCallback<AdBase> loadCallback, ResultCallback<AdError> errorCallback) {
        this.request = request;
        this.timeout = timeout;
        this.priceCallback = priceCallback;
        this.loadCallback = loadCallback;
        this.errorCallback = errorCallback;
    }

    public AdRequest getRequest() {
        return request;
    }

    public long getTimeout() {
        return timeout;
    }

    public void setExtras(Map<String, Object> extras) {
        this.extras = extras;
    }

    public void setActivity(Object activity) {
        this.activity = activity instanceof Activity ? (Activity) activity : null;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public boolean isMuted() {
        return muted;
    }

    public boolean isReady() {
        return loaded;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    /** The slot's single bidder reports its price. */
    protected void reportPrice(float ecpm) {
        if (priceCallback != null) {
            priceCallback.onValue(ecpm, this);
        }
    }

    protected void reportLoaded() {
        loaded = true;
        loadCallback.onResult(this);
    }

    protected void reportError(AdError error) {
        errorCallback.onResult(error);
    }
}
