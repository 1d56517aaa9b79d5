/*
 * Background service that periodically sends a heartbeat request while a user token and game zone
 * id are cached. A main-thread Handler drives a self-rescheduling tick with message what 0. Each
 * tick either sends the heartbeat or queues the next tick, and each heartbeat reply queues the
 * next one using an interval taken from the cache. An EventBus string event "open_heart" forces an
 * immediate heartbeat, and onDestroy stops the cycle.
 */
package com.melmevik.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.melmevik.MyApplication;
import com.melmevik.bean.CacheBean;
import com.melmevik.bean.HeartBean;
import com.melmevik.http.HttpRequest;
import com.melmevik.listener.HttpListener;
import com.melmevik.singbox.bg.BoxService;
import com.github.shadowsocks.utils.SS_SDK;

import de.blinkt.openvpn.core.OpenVPNThread;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HeartService extends Service {


    /**
     * Interval in milliseconds between ticks, starting at five minutes. It is static, so a value
     * changed by one heartbeat reply persists across service instances.
     */
    private static long time = 5 * 60 * 1000;

    private boolean openSpeed;
    /**
     * Checked by both heartbeat callbacks before they queue another tick.
     */
    private boolean destroyed;
    /**
     * 定时检查登录和区服状态，满足条件时发送心跳
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            openSpeed = MyApplication.vpnStart();
            if (!TextUtils.isEmpty(CacheBean.getToken())) {
                if (!TextUtils.isEmpty(CacheBean.getGameZoneId())) {
                    openHeart();
                } else {
                    handler.sendEmptyMessageDelayed(0, time);
                }
            } else {
                handler.sendEmptyMessageDelayed(0, time);
            }
        }

    };

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command queues one more delayed tick. openHeart removes all pending what-0
        // messages before sending, which collapses any extra ticks once a heartbeat runs.
        handler.sendEmptyMessageDelayed(0, time);
        return super.onStartCommand(intent, flags, startId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)

    public void onEventMainThread(String str) {
        switch (str) {
            case "open_heart":
                openHeart();
                break;
        }
    }


    private void openHeart() {
        HeartBean heartBean = CacheBean.getHeartBean();
        // Pending ticks are cleared first so that a heartbeat forced by the event does not run
        // alongside a scheduled one.
        handler.removeMessages(0);

        if (heartBean == null) {
            handler.sendEmptyMessageDelayed(0, time);
            return;
        }
        handler.removeMessages(0);
        HttpRequest.getHeart(this, heartBean, new HttpListener() {
            @Override
            public void OnSuccess(String js, int type) {
                // The cached ping time is in seconds and is floored at five minutes. For example,
                // "120" gives 120000 ms, which is raised to 300000, while "600" gives 600000. A
                // non-numeric value makes parseLong throw NumberFormatException.
                time = 1000 * Long.parseLong(CacheBean.getPintime());
                if (time < 1000 * 60 * 5) {
                    time = 1000 * 60 * 5;
                }
                // A reply that arrives after onDestroy queues no further tick.
                if (!destroyed) handler.sendEmptyMessageDelayed(0, time);
            }

            @Override
            public void OnFail(String data, int type) {
                // Only a type 1 failure changes the connection. Mode "7" stops the sing-box service,
                // mode "3" stops the OpenVPN thread and sets mode "1"; any other mode switches
                // through SS_SDK.
                if (type == 1) {
                    if (heartBean.getMode().equals("7")) {
                        BoxService.Companion.stop();
                    } else if(!heartBean.getMode().equals("3")){
                        SS_SDK.getInstance().switchVpn(HeartService.this);

                    }else {
                        OpenVPNThread.stop();
                        CacheBean.setMode("1");
                    }
                }
                // A failed heartbeat keeps the previous interval.
                if (!destroyed) handler.sendEmptyMessageDelayed(0, time);
            }
        });

    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
        handler.removeMessages(0);
        EventBus.getDefault().unregister(this);
    }
}
