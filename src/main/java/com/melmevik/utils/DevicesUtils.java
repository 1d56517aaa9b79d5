/*
 * Supplies device and app facts for requests and layout: a stable device id, the app's own version
 * from the package manager, a country code from the SIM or the system locale, and the screen size
 * in pixels. getDeviceIds is the only method with state: it keeps its fallback id in
 * PreferencesUtils so later calls return the same value.
 */
package com.melmevik.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.Locale;
import java.util.UUID;

/**
 * 设备和应用版本信息
 */
public class DevicesUtils {

    /**
     * 设备标识（请求头 Clientuuid）：ANDROID_ID；取不到时用第一次生成并保存下来的 UUID，不会返回 null
     */
    public static String getDeviceIds(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        // Reached only when ANDROID_ID is null or empty. The saved fallback is reused so the id
        // stays the same across launches.
        String uuid = PreferencesUtils.getString(context, "device_uuid");
        if (TextUtils.isEmpty(uuid)) {
            // A random UUID without its four hyphens, so 32 hex characters. It is stored at once
            // so the next call returns it from the read above.
            uuid = UUID.randomUUID().toString().replace("-", "");
            PreferencesUtils.putString(context, "device_uuid", uuid);
        }
        return uuid;
    }

    /**
     * Looks up this app's own package and returns null only on NameNotFoundException. The two
     * version getters turn that null into 0 and "".
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    /**
     * 国家/地区的 ISO 代码（大写，如 CN），先看 SIM 卡，没有时用系统语言的地区
     */
    public static String getCountryZipCode(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A missing telephony service and an empty SIM country both fall through to the default
        // locale's country.
        String iso = manager == null ? null : manager.getSimCountryIso();
        if (TextUtils.isEmpty(iso)) {
            iso = Locale.getDefault().getCountry();
        }
        // Locale.ROOT keeps the upper-casing independent of the device language, e.g. "cn" becomes
        // "CN".
        return iso.toUpperCase(Locale.ROOT);
    }

    /**
     * 屏幕高度（像素）
     */
    public static int deviceHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 屏幕宽度（像素）
     */
    public static int deviceWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕宽高（像素），x 为宽，y 为高
     */
    public static Point getScreenMetrics(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new Point(dm.widthPixels, dm.heightPixels);
    }
}
