// Stand-in for the ad-mediation core's Logger: writes to logcat.
package com.seldenix.common;

import android.util.Log;

public class Logger {
    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
