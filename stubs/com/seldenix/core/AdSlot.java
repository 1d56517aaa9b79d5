// Stand-in for the ad-mediation core's ad slot: one preset strategy, read with Gson from the JSON
// texts given to SAAllianceAdSdk.init (src/main/assets/<posId>.json).
package com.seldenix.core;

import com.google.gson.JsonObject;

public class AdSlot {
    private String posId;
    private String network;
    private String type;
    private String placementId;
    private String unitId;
    private boolean bidMode;
    private float bidFloor;
    private long bidTimeout;
    private long loadTimeout;
    private boolean fullScreen;
    private JsonObject extraConfig;
    private String appKey;

    public String getPosId() {
        return posId;
    }

    public String getSlotId() {
        return posId;
    }

    public String getNetwork() {
        return network;
    }

    public String getType() {
        return type;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getUnitId() {
        return unitId;
    }

    public boolean isBidMode() {
        return bidMode;
    }

    public float getBidFloor() {
        return bidFloor;
    }

    public long getBidTimeout() {
        return bidTimeout;
    }

    public long getLoadTimeout() {
        return loadTimeout;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public JsonObject getExtraConfig() {
        return extraConfig;
    }

    public String getAppKey() {
        return appKey;
    }
}
