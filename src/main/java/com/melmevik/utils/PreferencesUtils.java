/*
 * Reads and writes simple values in the preferences file "melmevik". Each call looks the file up
 * again from the context passed in, so any of the app's contexts reaches the same data. Every
 * write uses apply.
 */
package com.melmevik.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 偏好设置读写，全部保存在同一个 SharedPreferences 文件里
 */
public class PreferencesUtils {

    private static final String PREFERENCE_NAME = "melmevik";

    private static SharedPreferences getSp(Context context) {
        // The system returns the same cached SharedPreferences object for the same name, so
        // looking it up on every call costs little.
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        // apply changes the in-memory copy at once and writes the file in the background, so a
        // getString right after sees the new value.
        getSp(context).edit().putString(key, value).apply();
    }

    /**
     * 没有这个键时返回 ""
     */
    public static String getString(Context context, String key) {
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defaultValue) {
        return getSp(context).getString(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        getSp(context).edit().putInt(key, value).apply();
    }

    /**
     * 没有这个键时返回 -1
     */
    public static int getInt(Context context, String key) {
        // A missing key reads as -1, distinct from a stored 0. SettingUtils.setLanguage passes
        // this -1 to LanguageUtil, which turns it into Chinese.
        return getInt(context, key, -1);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return getSp(context).getInt(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getSp(context).edit().putBoolean(key, value).apply();
    }

    /**
     * 没有这个键时返回 false
     */
    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getSp(context).getBoolean(key, defaultValue);
    }
}
