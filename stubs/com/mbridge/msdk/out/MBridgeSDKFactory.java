// Stand-in for the Mintegral ad SDK's MBridgeSDKFactory: hands out one MBridgeSDK whose init answers
// onInitSuccess on the main thread. No network is contacted.
package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mbridge.msdk.MBridgeSDK;

import java.util.HashMap;
import java.util.Map;

public class MBridgeSDKFactory {
    private static final MBridgeSDK SDK = new MBridgeSDK() {
        @Override
        public Map<String, String> getMBConfigurationMap(String appId, String appKey) {
            Map<String, String> config = new HashMap<>();
            config.put("appId", appId);
            config.put("appKey", appKey);
            return config;
        }

        @Override
        public void init(Map<String, String> config, Context context, SDKInitStatusListener listener) {
            // Ignores config and context and never calls onInitFail, which the SDK calls when init
            // fails.
            new Handler(Looper.getMainLooper()).post(listener::onInitSuccess);
        }
    };

    public static MBridgeSDK getMBridgeSDK() {
        return SDK;
    }
}
