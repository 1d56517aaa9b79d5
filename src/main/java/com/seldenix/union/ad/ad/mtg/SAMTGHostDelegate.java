/*
 * Starts the ad SDK for this network and reports the outcome. initSdk reads the app id and the
 * "appKey" extra and builds the SDK configuration map on the calling thread, then posts init to
 * the main thread. Setup completes only when the SDKInitStatusListener fires. Either listener
 * branch calls applyInitResult before initCallback, and onInitResult records a success or failure
 * track event and sends the stats report.
 */
package com.seldenix.union.ad.ad.mtg;

import com.seldenix.common.AdError;
import com.seldenix.common.ResultCallback;
import com.seldenix.common.SdkEnvironment;
import com.seldenix.core.AdNetwork;
import com.seldenix.core.SdkHostDelegate;
import com.seldenix.core.SdkInitConfig;
import com.seldenix.runtime.InitTask;
import com.seldenix.thread.MainThread;
import com.seldenix.runtime.StatsManager;
import com.seldenix.runtime.TrackEvent;
import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.SDKInitStatusListener;

import java.util.Map;

public class SAMTGHostDelegate extends SdkHostDelegate {
    public SAMTGHostDelegate(String name) {
        super(name);
    }

    @Override
    public boolean needAsyncSetup() {
        return true;
    }

    @Override
    public String SDKVersion() {
        return "MAL_16.8.41";
    }

    @Override
    public int initPriority() {
        // The init priority is the MTG entry's value in AdNetwork.
        return AdNetwork.MTG.getValue();
    }

    @Override
    public void initSdk(SdkInitConfig sdkInitConfig, ResultCallback<AdError> initCallback) {
        String appId = sdkInitConfig.getAppId();
        String appKey = sdkInitConfig.getExtras().get("appKey").getAsString();
        MBridgeSDK mbridgeSdk = MBridgeSDKFactory.getMBridgeSDK();
        Map<String, String> configurationMap = mbridgeSdk.getMBConfigurationMap(appId, appKey);
        MainThread.getInstance().getHandler().post(() -> {
            mbridgeSdk.init(configurationMap, SdkEnvironment.getInstance().getContext(), new SDKInitStatusListener() {
                public void onInitSuccess() {
                    applyInitResult(true);
                    // A null error signals success; a failure passes the SDK's message in an
                    // AdError with code 0.
                    initCallback.onResult(null);
                }

                public void onInitFail(String message) {
                    applyInitResult(false);
                    initCallback.onResult(new AdError(0, message));
                }
            });
        });
    }

    @Override
    public void onInitResult(InitTask initTask, SdkInitConfig sdkInitConfig, boolean success) {
        TrackEvent event = success ? TrackEvent.MtgInitSuccess : TrackEvent.MtgInitFail;
        event.track();
        // The stats report is sent right after the track event, on both outcomes.
        StatsManager.getInstance().report();
    }
}
