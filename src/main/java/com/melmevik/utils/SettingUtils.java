/*
 * Opens system settings screens, reads the overlay and notification permission states, and
 * reapplies the stored interface language to an activity's resources using LanguageUtil's mapping.
 */
package com.melmevik.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

/**
 * 系统设置相关：电池优化白名单、悬浮窗和通知权限、界面语言
 */
public class SettingUtils {

    /**
     * 打开系统的电池优化设置页，让用户把本应用加入白名单；没有这个页面时打开应用详情页
     */
    public static void enterWhiteListSetting(Activity activity) {
        try {
            // On Android 6.0 and up, the battery optimisation list opens and the method returns.
            // If no activity handles it, the exception goes to the handler and control falls to
            // the app details page below, which is also the only path before 6.0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                activity.startActivity(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS));
                return;
            }
        } catch (ActivityNotFoundException e) {
            CatchExceptionHandler.getInstance().handleCatchException(e);
        }
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }

    /**
     * 是否允许显示悬浮窗
     */
    public static boolean getpopEnable(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }
        // Before Android 6.0 there is no overlay check here, so it reports true.
        return true;
    }

    /**
     * 是否允许发通知
     */
    public static boolean getNotifEnable(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * 把保存的界面语言（偏好 "language"）重新应用到 activity 的资源上
     */
    public static void setLanguage(Activity activity) {
        Configuration configuration = activity.getResources().getConfiguration();
        // With no stored "language", getInt gives -1 and the locale becomes Chinese; a stored 1
        // gives English.
        configuration.setLocale(LanguageUtil.getLocale(PreferencesUtils.getInt(activity, "language")));
        // The activity's configuration object is changed in place and pushed back through
        // updateConfiguration, so strings loaded afterwards use the new locale.
        activity.getResources().updateConfiguration(configuration, activity.getResources().getDisplayMetrics());
    }
}
