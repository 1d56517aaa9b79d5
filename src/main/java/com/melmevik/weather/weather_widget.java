/*
 * Drives a home-screen widget that shows the saved game, server and line from preferences, and
 * lets the user start or stop acceleration, switch to the next option, or launch the game.
 * onUpdate builds the layout and binds three buttons to broadcasts that come back to this
 * provider, and onReceive handles those actions plus three refresh actions. A button press either
 * posts an EventBus string when a speed screen is on top of a task, or starts that screen with the
 * saved game. The game is parsed from the "current_game" JSON preference into the gameDetialBean
 * field, and getPrefixGame must run after that field is set because it reads it.
 */
package com.melmevik.weather;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.melmevik.MyApplication;
import com.melmevik.R;
import com.melmevik.activity.SplashActivity;
import com.melmevik.activity.speed.SpeedActivity;
import com.melmevik.activity.speed.SpeedSingBoxActivity;
import com.melmevik.bean.GameDetialBean;
import com.melmevik.bean.PackageInfoBean;
import com.melmevik.singbox.bg.BoxService;
import com.melmevik.singbox.constant.Status;
import com.melmevik.utils.PreferencesUtils;
import com.melmevik.utils.Utils;
import com.github.shadowsocks.utils.SS_SDK;
import com.google.gson.Gson;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implementation of App Widget functionality.
 */
public class weather_widget extends AppWidgetProvider {


    /**
     * Each handler reassigns this from preferences before reading it, so when it is used it never
     * holds data from an earlier broadcast.
     */
    public GameDetialBean gameDetialBean;

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        // Runs when the first instance of this widget is placed, so the success toast shows once
        // rather than once for each added copy.
        Toast.makeText(context, "创建斧牛小部件成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Log.e("TAGweather_widget", "onUpdate: ");
        // 获取到远程RemoteViews
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.weather_widget);
        // 文本点击事件处理
        Intent intent = new Intent(context, weather_widget.class);
        intent.setAction("SWITCH_ACTION");
        // All three PendingIntents share request code 0 but stay distinct because intent matching
        // compares actions and each action differs. Each one routes back to onReceive below.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        views.setOnClickPendingIntent(R.id.btn_stop, pendingIntent);
        Intent nextIntent = new Intent(context, weather_widget.class);
        nextIntent.setAction("NEXT_ACTION");
        PendingIntent nextPendingIntent = PendingIntent.getBroadcast(context, 0, nextIntent, PendingIntent.FLAG_IMMUTABLE);
        views.setOnClickPendingIntent(R.id.btn_switch, nextPendingIntent);
        Intent openIntent = new Intent(context, weather_widget.class);
        openIntent.setAction("OPEN_ACTION");
        PendingIntent openPendingIntent = PendingIntent.getBroadcast(context, 0, openIntent, PendingIntent.FLAG_IMMUTABLE);
        views.setOnClickPendingIntent(R.id.btn_opengame, openPendingIntent);
        // With no saved game the layout keeps its default texts, but the buttons are still bound
        // by the update at the end.
        String data = PreferencesUtils.getString(MyApplication.getContext(), "current_game", "");
        if (!TextUtils.isEmpty(data)) {
            gameDetialBean = new Gson().fromJson(data, GameDetialBean.class);
            if (gameDetialBean != null) {
                getPrefixGame();
                // The status defaults to stopped. In the normal mode it shows running only when
                // SpeedActivity is on top of some task and the SDK reports VPN state 2.
                boolean isPause = true;
                if (isActivityRunning(context, "com.melmevik", "com.melmevik.activity.speed.SpeedActivity")) {
                    if (2 == SS_SDK.getInstance().getVPNstate()) {
                        isPause = false;
                    }
                }
                // sing-box mode only looks at the sing-box speed screen and service state
                if (7 == gameDetialBean.getRealSpeedMode()) {
                    // This overrides the result above. For example, SpeedActivity on top with
                    // state 2 still reads as paused in mode 7 unless the sing-box screen is on top
                    // and the service reports Started.
                    isPause = !isActivityRunning(context, "com.melmevik", "com.melmevik.activity.speed.SpeedSingBoxActivity")
                            || BoxService.Companion.getSpeedStatus() != Status.Started;
                }
                if (isPause) {
                    views.setTextViewText(R.id.tv_status, gameDetialBean.getName() + "-" + gameDetialBean.getServer_name() + " - 已停止");
                    views.setTextViewText(R.id.btn_stop, "启动加速");
                } else {
                    views.setTextViewText(R.id.tv_status, gameDetialBean.getName() + "-" + gameDetialBean.getServer_name() + " - 加速中");
                    views.setTextViewText(R.id.btn_stop, "关闭加速");
                }
                // The line label is read separately from "current_line" and shown as stored, so an
                // empty value blanks the text.
                String line = PreferencesUtils.getString(MyApplication.getContext(), "current_line", "");
                views.setTextViewText(R.id.tv_line, line);
            }
        }
        // 主动更新
        appWidgetManager.updateAppWidget(new ComponentName(context, weather_widget.class), views);
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager,
                                          int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);

        int[] appWidgetIds = {appWidgetId};
        // Resizing rebuilds the widget through onUpdate. That method updates every instance
        // through the provider's ComponentName and ignores the ids array, so passing only this id
        // still refreshes all copies.
        onUpdate(context, appWidgetManager, appWidgetIds);
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        // The base class routes the standard widget broadcasts to onUpdate and the other callbacks
        // before the custom actions below are matched.
        super.onReceive(context, intent);
        switch (intent.getAction()) {
            case "WIDGET_UPDATE_ACTION":
                // Redraws with the stopped labels only while a speed screen is on top of a task;
                // otherwise this broadcast changes nothing.
                if (isActivityRunning(context, "com.melmevik", "com.melmevik.activity.speed.SpeedActivity") ||
                        isActivityRunning(context, "com.melmevik", "com.melmevik.activity.speed.SpeedSingBoxActivity")) {
                    startRefresh(context, false);
                }


                break;
            case "WIDGET_UPDATAE_OPEN":
                // The explicit open and stop requests redraw whichever screen is showing, with
                // isOpen setting the labels.
                startRefresh(MyApplication.getContext(), true);
                break;
            case "WIDGET_UPDATAE_STOP":
                startRefresh(MyApplication.getContext(), false);
                break;
            case "OPEN_ACTION":

                String gameJson = PreferencesUtils.getString(MyApplication.getContext(), "current_game", "");
                // Without a saved game there is nothing to launch, so the app's splash screen
                // opens instead.
                if (TextUtils.isEmpty(gameJson)) {
                    Intent intent_accelerator = new Intent(context, SplashActivity.class);
                    intent_accelerator.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent_accelerator);
                    return;
                }
                gameDetialBean = new Gson().fromJson(gameJson, GameDetialBean.class);

                if (gameDetialBean != null) {
                    getPrefixGame();
                    // getPrefixGame appends "|pkg" for each installed package that matches the
                    // prefix. A process of "a.b" plus a match "c.d" gives "a.b|c.d", which splits
                    // into ["a.b","c.d"]. The first package with a launch intent is opened and the
                    // handler returns, so the toast below shows only if none can be launched.
                    String processes = gameDetialBean.getProcess() + process_prefix_game;
                    String[] processList = processes.split("\\|");
                    for (int i = 0; i < processList.length; i++) {
                        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(processList[i]);
                        if (launchIntent != null) {
                            context.startActivity(launchIntent);
                            return;
                        }
                    }
                    Toast.makeText(context, "无法打开当前应用,请手动打开！", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent_accelerator = new Intent(context, SplashActivity.class);
                    intent_accelerator.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent_accelerator);
                }

                break;
            case "NEXT_ACTION":

                if (isActivityRunning(context, "com.melmevik", "com.melmevik.activity.speed.SpeedActivity") ||
                        isActivityRunning(context, "com.melmevik", "com.melmevik.activity.speed.SpeedSingBoxActivity")) {
                    // When a speed screen is on top, the request goes to it as an EventBus string
                    // instead of starting a new screen.
                    EventBus.getDefault().post("switchSpeed_next");
                } else {
                    String data = PreferencesUtils.getString(MyApplication.getContext(), "current_game", "");
                    if (TextUtils.isEmpty(data)) {
                        Intent intent_accelerator = new Intent(context, SplashActivity.class);
                        intent_accelerator.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent_accelerator);
                        return;
                    }
                    gameDetialBean = new Gson().fromJson(data, GameDetialBean.class);
                    if (gameDetialBean != null) {
                        Intent intent_accelerator = new Intent(context, SpeedActivity.class);
                        // Mode 7 picks the sing-box screen, the same test onUpdate applies. The
                        // game travels as the serializable "data" extra, and NEW_TASK is needed
                        // because a receiver context has no activity task.
                        if (7 == gameDetialBean.getRealSpeedMode()) {
                            intent_accelerator = new Intent(context, SpeedSingBoxActivity.class);
                        }
                        intent_accelerator.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", gameDetialBean);
                        intent_accelerator.putExtras(bundle);
                        context.startActivity(intent_accelerator);
                    } else {
                        Intent intent_accelerator = new Intent(context, SplashActivity.class);
                        intent_accelerator.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent_accelerator);
                    }
                }
                break;
            case "SWITCH_ACTION":
                if (isActivityRunning(context, "com.melmevik", "com.melmevik.activity.speed.SpeedActivity") ||
                        isActivityRunning(context, "com.melmevik", "com.melmevik.activity.speed.SpeedSingBoxActivity")) {
                    // Apart from the event string posted here, both branches match NEXT_ACTION.
                    EventBus.getDefault().post("switchSpeed");
                } else {
                    String data = PreferencesUtils.getString(MyApplication.getContext(), "current_game", "");
                    if (TextUtils.isEmpty(data)) {
                        Intent intent_accelerator = new Intent(context, SplashActivity.class);
                        intent_accelerator.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent_accelerator);
                        return;
                    }
                    gameDetialBean = new Gson().fromJson(data, GameDetialBean.class);
                    if (gameDetialBean != null) {
                        Intent intent_accelerator = new Intent(context, SpeedActivity.class);
                        if (7 == gameDetialBean.getRealSpeedMode()) {
                            intent_accelerator = new Intent(context, SpeedSingBoxActivity.class);
                        }
                        intent_accelerator.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", gameDetialBean);
                        intent_accelerator.putExtras(bundle);
                        context.startActivity(intent_accelerator);
                    } else {
                        Intent intent_accelerator = new Intent(context, SplashActivity.class);
                        intent_accelerator.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent_accelerator);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDisabled(Context context) {

    }

    private boolean isActivityRunning(Context context, String packageName, String activityName) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A task counts only if its top activity matches both the package and the class, so a
        // speed screen covered by another activity in its own task reads as not running.
        // Integer.MAX_VALUE asks for every task the platform will report.
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(Integer.MAX_VALUE);
        for (ActivityManager.RunningTaskInfo task : tasks) {
            ComponentName topActivity = task.topActivity;
            if (topActivity.getPackageName().equals(packageName) && topActivity.getClassName().equals(activityName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets the status and button labels from isOpen without checking the speed screen or the VPN
     * state, so the caller decides which state is shown. With no saved game it returns without
     * touching the widget.
     */
    public void startRefresh(Context context, boolean isOpen) {
        String data = PreferencesUtils.getString(MyApplication.getContext(), "current_game", "");
        if (TextUtils.isEmpty(data)) {

            return;
        }
        gameDetialBean = new Gson().fromJson(data, GameDetialBean.class);
        if (gameDetialBean != null) {
            getPrefixGame();
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.weather_widget);

            if (!isOpen) {
                views.setTextViewText(R.id.tv_status, gameDetialBean.getName() + "-" + gameDetialBean.getServer_name() + " - 已停止");
                views.setTextViewText(R.id.btn_stop, "启动加速");
            } else {
                views.setTextViewText(R.id.tv_status, gameDetialBean.getName() + "-" + gameDetialBean.getServer_name() + " - 加速中");
                views.setTextViewText(R.id.btn_stop, "关闭加速");
            }
            String line = PreferencesUtils.getString(MyApplication.getContext(), "current_line", "");
            views.setTextViewText(R.id.tv_line, line);
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            // A partial update changes only these texts and keeps the click handlers set in onUpdate.
            appWidgetManager.partiallyUpdateAppWidget(appWidgetManager.getAppWidgetIds(new ComponentName(context, weather_widget.class)), views);
        }
    }

    /**
     * Built by getPrefixGame as zero or more "|package" segments. It is empty when the game has no
     * prefix or no installed package matches.
     */
    public String process_prefix_game = "";

    public void getPrefixGame() {
        // Reset first so repeated calls don't keep matches from a previous game.
        process_prefix_game = "";
        if (!TextUtils.isEmpty(gameDetialBean.getProcess_prefix())) {
            List<PackageInfoBean> appList = Utils.queryFilterApp(true, "", "");
            for (int u = 0; u < appList.size(); u++) {
                // This is a substring test, so the prefix can match anywhere in the package name,
                // not only at its start.
                if (appList.get(u).getPackName().contains(gameDetialBean.getProcess_prefix())) {
                    process_prefix_game += ("|" + appList.get(u).getPackName());
                }
            }

        }
    }
}
