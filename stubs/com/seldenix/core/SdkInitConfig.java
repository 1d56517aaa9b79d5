// Stand-in for the ad-mediation core's SdkInitConfig: the app id and a network's extras ("appKey").
package com.seldenix.core;

import com.google.gson.JsonObject;

public class SdkInitConfig {
    private final String appId;
    private final JsonObject extras;

    public SdkInitConfig(String appId, JsonObject extras) {
        this.appId = appId;
        this.extras = extras;
    }

    public String getAppId() {
        return appId;
    }

    public JsonObject getExtras() {
        return extras;
    }
}
