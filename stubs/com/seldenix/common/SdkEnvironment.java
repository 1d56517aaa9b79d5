// Stand-in for the ad-mediation core's SdkEnvironment: the application context given to
// SAAllianceAdSdk.init.
package com.seldenix.common;

import android.content.Context;

public class SdkEnvironment {
    private static final SdkEnvironment INSTANCE = new SdkEnvironment();

    private Context context;

    public static SdkEnvironment getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
