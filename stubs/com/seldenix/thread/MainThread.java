// Stand-in for the ad-mediation core's MainThread: a handler on the main looper.
package com.seldenix.thread;

import android.os.Handler;
import android.os.Looper;

public class MainThread {
    private static final MainThread INSTANCE = new MainThread();

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static MainThread getInstance() {
        return INSTANCE;
    }

    public Handler getHandler() {
        return handler;
    }
}
