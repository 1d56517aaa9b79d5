// Stand-in for the ad-mediation SDK's entry point SAAllianceAdSdk. init keeps the preset strategies
// by posId and sets up the host delegate of each network they name (only MTG: SAMTGHostDelegate, with
// the strategy's appKey); the SDK counts as initialised once every host has answered success. reset()
// (tests only) forgets it all, as a new process would.
package com.seldenix.union.ad.api;

import android.app.Application;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.seldenix.common.SdkEnvironment;
import com.seldenix.core.AdNetwork;
import com.seldenix.core.AdSlot;
import com.seldenix.core.SdkHostDelegate;
import com.seldenix.core.SdkInitConfig;
import com.seldenix.runtime.InitTask;
import com.seldenix.union.ad.ad.mtg.SAMTGHostDelegate;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SAAllianceAdSdk {
    private static final Map<String, AdSlot> strategies = new HashMap<>();
    private static final List<SdkHostDelegate> hosts = new ArrayList<>();
    private static int pending;

    public static void init(String appId, Application application, SAAllianceAdInitParams params) {
        // One run at a time; a finished, failed run may be started again.
        if (pending > 0 || checkSDKInitStatus()) {
            return;
        }
        SdkEnvironment.getInstance().setContext(application);
        String mtgAppKey = null;
        Gson gson = new Gson();
        for (String text : params.getPresetStrategies()) {
            if (TextUtils.isEmpty(text)) {
                continue;
            }
            AdSlot slot = gson.fromJson(text, AdSlot.class);
            strategies.put(slot.getPosId(), slot);
            if (AdNetwork.MTG.name().equals(slot.getNetwork()) && slot.getAppKey() != null) {
                mtgAppKey = slot.getAppKey();
            }
        }
        hosts.clear();
        if (mtgAppKey == null) {
            return;
        }
        JsonObject extras = new JsonObject();
        extras.addProperty("appKey", mtgAppKey);
        SdkInitConfig config = new SdkInitConfig(appId, extras);
        hosts.add(new SAMTGHostDelegate(AdNetwork.MTG.name()));
        hosts.sort(Comparator.comparingInt(SdkHostDelegate::initPriority));
        InitTask task = new InitTask(System.currentTimeMillis());
        pending = hosts.size();
        for (SdkHostDelegate host : hosts) {
            host.initSdk(config, error -> {
                pending--;
                host.onInitResult(task, config, error == null);
            });
        }
    }

    public static boolean checkSDKInitStatus() {
        if (pending > 0 || hosts.isEmpty()) {
            return false;
        }
        for (SdkHostDelegate host : hosts) {
            if (!host.isInitialized()) {
                return false;
            }
        }
        return true;
    }

    public static void reset() {
        strategies.clear();
        hosts.clear();
        pending = 0;
    }

    static AdSlot getStrategy(String posId) {
        return strategies.get(posId);
    }
}
