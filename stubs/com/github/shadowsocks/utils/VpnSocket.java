// Stand-in for the shadowsocks engine's activity handle (com.github.shadowsocks.utils): the activity
// that asks for VPN consent and, from onActivityResult, lets the start go on or cancels it.
package com.github.shadowsocks.utils;

import android.app.Activity;

public class VpnSocket {
    final Activity activity;

    private VpnSocket(Activity activity) {
        this.activity = activity;
    }

    public static VpnSocket instance(Activity activity) {
        return new VpnSocket(activity);
    }

    /** Consent given (or not needed): the engine starts. */
    public void serviceLoad() {
        SS_SDK.getInstance().start();
    }

    /** Consent refused: the pending start ends as stopped. */
    public void cancelStart() {
        SS_SDK.getInstance().cancel();
    }
}
