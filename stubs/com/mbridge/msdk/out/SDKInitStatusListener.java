// Stand-in for the Mintegral ad SDK's SDKInitStatusListener (init result callback).
package com.mbridge.msdk.out;

public interface SDKInitStatusListener {
    void onInitSuccess();

    void onInitFail(String message);
}
