/*
 * Shows a floating window for the service's lifetime and accepts host, info and ping values from
 * bound clients through a binder. Creating the service shows the window, and destroying it hides
 * the window. Each updateHost call stores the new values, resets count and restarts the background
 * task.
 */
package com.melmevik.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import com.melmevik.view.FloatWindow;
import com.github.shadowsocks.utils.ThreadUtils;

public class PopWindowService extends Service {
    private Handler handler = new Handler();
    private int count = 0;
    private String host;
    private String info;
    private Float ping;
    private Runnable myRunnable;
    FloatWindow floatWindow;


    @Override
    public IBinder onBind(Intent intent) {
        return new MyBinder();
    }


    @Override
    public void onCreate() {
        super.onCreate();
        initPopWindow();
    }

    private void initPopWindow() {
        floatWindow = new FloatWindow(getApplicationContext());
        floatWindow.showFloatWindow();
    }


    public void setHostAndRestart(String host, String info, Float ping) {
        this.host = host;
        this.info = info;
        this.ping = ping;
        count = 0;
        startPing();
    }

    private void startPing() {
        // Every ThreadUtils task is shut down and every handler callback removed before myRunnable
        // is queued, so each restart begins from an empty queue.
        ThreadUtils.getInstance().shutDownAll();
        handler.removeCallbacksAndMessages(null);
        ThreadUtils.getInstance().executorOtherThread(myRunnable, 10);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (floatWindow != null) {
            floatWindow.hideFloatWindow();
        }
    }


    private class MyBinder extends Binder implements IMyBinder {

        @Override
        public void updateHost(String host, String info, Float ping) {
            setHostAndRestart(host, info, ping);
        }

    }

    public interface IMyBinder {
        void updateHost(String host, String info,Float ping);
    }
}
