/*
 * Shows a custom-layout notification with stop, switch and open-game buttons, and lets bound
 * clients update its status text and game data through a binder. onCreate registers a receiver for
 * the three button actions, then builds the notification. Each button fires a broadcast that the
 * receiver turns into an EventBus post or a game launch. The RemoteViews and builder are kept in
 * fields, so updateCustomView can change the text and post again under the same notification id,
 * replacing the one shown.
 */
package com.melmevik.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.melmevik.R;
import com.melmevik.bean.GameDetialBean;

import org.greenrobot.eventbus.EventBus;

public class NotificationService extends Service {
    /**
     * Static field assigned in createReceiver. createNotificationForCustom and onDestroy use it,
     * so createReceiver must run first.
     */
    private static NotificationManager mManager;
    /**
     * PendingIntent flag chosen by SDK level when the notification is built.
     */
    private static  int mFlag;
    private static final String mOpenAction = "com.speed.open";
    private static final String mSwitchAction = "com.speed.switch";
    private static final String mStopAction = "com.speed.status";

    private RemoteViews views;
    // 自定义的通道 ID
    private final String mCustomChannelId = "自定义渠道id";
    // 自定义名称
    private final String mCustomChannelName = "自定义通知";
    /**
     * One fixed id for every notify call, so each update replaces the notification rather than
     * adding another.
     */
    private static final int mCustomNotificationId = 9006;
    private NotificationReceiver mReceiver;
    private Handler handler = new Handler();
    private GameDetialBean data;
    private String process_prefix_game;

    private boolean isCreateNotification = false;


    @Override
    public IBinder onBind(Intent intent) {
        return new MyBinder();
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Order matters here: createReceiver sets mManager, which createNotificationForCustom
        // dereferences.
        createReceiver();
        createNotificationForCustom();
    }

    private void createReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(mStopAction);
        filter.addAction(mOpenAction);
        filter.addAction(mSwitchAction);
        mReceiver = new NotificationReceiver();
        mManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        registerReceiver(mReceiver, filter);
    }


    private NotificationCompat.Builder mBuilder;
    private void createNotificationForCustom() {
        isCreateNotification = true;
        //适配8.0通知栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    mCustomChannelId,
                    mCustomChannelName, NotificationManager.IMPORTANCE_DEFAULT
            );
            mManager.createNotificationChannel(channel);
        }

        // From Android 12 a PendingIntent must state its mutability, so FLAG_IMMUTABLE is used
        // there; older versions get FLAG_UPDATE_CURRENT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            mFlag = PendingIntent.FLAG_IMMUTABLE;
        }else {
            mFlag = PendingIntent.FLAG_UPDATE_CURRENT;
        }

        views = new RemoteViews(getPackageName(), R.layout.layout_notification);

        Intent intentStop = new Intent(mStopAction);
        // The three PendingIntents share request code 0 but differ in action, so the system keeps
        // them as separate intents.
        PendingIntent buttonPendingIntent = PendingIntent.getBroadcast(this, 0, intentStop, mFlag);
        views.setOnClickPendingIntent(R.id.btn_stop, buttonPendingIntent);


        Intent intentSwitch = new Intent(mSwitchAction);
        PendingIntent buttonPendingIntentSwitch = PendingIntent.getBroadcast(this, 0, intentSwitch, mFlag);
        views.setOnClickPendingIntent(R.id.btn_switch, buttonPendingIntentSwitch);


        Intent intentOpen = new Intent(mOpenAction);
        PendingIntent buttonPendingIntentOpen = PendingIntent.getBroadcast(this, 0, intentOpen, mFlag);
        views.setOnClickPendingIntent(R.id.btn_opengame, buttonPendingIntentOpen);

        mBuilder = new NotificationCompat.Builder(this, mCustomChannelId)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setCustomContentView(views)
                .setCustomBigContentView(views);

        // 发送自定义布局的通知
        mManager.notify(mCustomNotificationId, mBuilder.build());
    }


    private void updateCustomView(Boolean vpnStart,String lineName) {
        // Does nothing before createNotificationForCustom has run. After that, data must already
        // be set through updateGameData, since its name and server name are read directly.
        if (!isCreateNotification)return;
        if (!vpnStart) {
            // For example, name "G" and server "S" give "G-S - 已停止" while stopped. The stop button
            // label switches between start and stop texts.
            views.setTextViewText(R.id.tv_status, data.getName() + "-" + data.getServer_name() + " - " + "已停止");
            views.setTextViewText(R.id.btn_stop,"启动加速");
        } else {
            views.setTextViewText(R.id.tv_status, data.getName() + "-" + data.getServer_name() + " - " + "加速中");
            views.setTextViewText(R.id.btn_stop,"关闭加速");
        }

        views.setTextViewText(R.id.tv_line,lineName);
        // Rebuilding from the same builder picks up the edited RemoteViews, and posting under the
        // same id replaces the notification shown.
        mManager.notify(mCustomNotificationId, mBuilder.build());
    }

    public void setGameData(GameDetialBean data, String process_prefix_game) {
        this.data = data;
        this.process_prefix_game = process_prefix_game;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // cancelAll removes every notification posted through this manager, not just this one.
        mManager.cancelAll();
        unregisterReceiver(mReceiver);
    }

    private class NotificationReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (mStopAction.equals(intent.getAction())) {
                // The stop and switch buttons only post the EventBus strings "switchSpeed" and
                // "switchSpeed_next"; the receiver itself changes no state for them.
                EventBus.getDefault().post("switchSpeed");
            } else if (mOpenAction.equals(intent.getAction())) {
                // 依次尝试启动游戏的各个包名，找到第一个可启动的即返回
                String[] nameList = data == null ? new String[0] : (data.getProcess() + process_prefix_game).split("\\|");
                Intent i;
                for (int j = 0; j < nameList.length; j++) {
                    i = getPackageManager().getLaunchIntentForPackage(nameList[j]);
                    if (i != null) {
                        startActivity(i);
                        return;
                    }
                }
                // Reached when no candidate package has a launch intent, or no game data is set yet.
                Toast.makeText(NotificationService.this, getString(R.string.cannot_findapp), Toast.LENGTH_LONG).show();
            }else if(mSwitchAction.equals(intent.getAction())){
                EventBus.getDefault().post("switchSpeed_next");
            }

        }
    }


    /**
     * Returned from onBind, this binder forwards IMyBinder calls to this service instance, so a
     * bound client can reach updateCustomView and setGameData.
     */
    private class MyBinder extends Binder implements IMyBinder {

        @Override
        public void updateNotificationView(Boolean vpnStart,String lineName) {
            updateCustomView(vpnStart,lineName);
        }

        @Override
        public void updateGameData(GameDetialBean data, String process_prefix_game) {
            setGameData(data, process_prefix_game);
        }

    }


    public interface IMyBinder {
        void updateNotificationView(Boolean vpnStart,String lineName);


        void updateGameData(GameDetialBean data, String process_prefix_game);
    }
}
