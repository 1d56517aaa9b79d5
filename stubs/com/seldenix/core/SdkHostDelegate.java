// Stand-in for the ad-mediation core's SdkHostDelegate: the base of the per-network SDK set-up;
// SAAllianceAdSdk.init runs initSdk and waits for its callback.
package com.seldenix.core;

import com.seldenix.common.AdError;
import com.seldenix.common.ResultCallback;
import com.seldenix.runtime.InitTask;

public abstract class SdkHostDelegate {
    private final String name;
    private boolean initialized;

    public SdkHostDelegate(String name) {
        this.name = name;
    }

    public abstract boolean needAsyncSetup();

    public abstract String SDKVersion();

    public abstract int initPriority();

    public abstract void initSdk(SdkInitConfig sdkInitConfig, ResultCallback<AdError> initCallback);

    public abstract void onInitResult(InitTask initTask, SdkInitConfig sdkInitConfig, boolean success);

    public void applyInitResult(boolean success) {
        initialized = success;
    }

    public boolean isInitialized() {
        return initialized;
    }
}
