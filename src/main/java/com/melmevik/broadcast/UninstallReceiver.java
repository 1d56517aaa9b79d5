/*
 * Ignores the intent's action and extras: every broadcast it receives posts the same string event
 * on the default EventBus, so listeners cannot tell an install from a removal.
 */
package com.melmevik.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.greenrobot.eventbus.EventBus;

/**
 * 应用安装、更新、卸载后刷新游戏列表
 */
public class UninstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // FragementSpeed refreshes its game list on "resetdata".
        EventBus.getDefault().post("resetdata");
    }
}
