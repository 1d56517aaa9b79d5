// Stand-in for the Mintegral ad SDK's MBridgeSDK (not served by any registry): only the members the
// project's MTG host delegate calls. No network is contacted.
package com.mbridge.msdk;

import android.content.Context;

import com.mbridge.msdk.out.SDKInitStatusListener;

import java.util.Map;

public interface MBridgeSDK {
    Map<String, String> getMBConfigurationMap(String appId, String appKey);

    void init(Map<String, String> config, Context context, SDKInitStatusListener listener);
}
