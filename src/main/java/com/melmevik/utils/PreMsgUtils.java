/*
 * Keeps counters in their own preferences file, "pre_msg", reached through a static field that
 * initInstance sets once.
 */
package com.melmevik.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 短信验证码发送次数的记录，单独一个 SharedPreferences 文件，cleanSp 只清空它
 */
public class PreMsgUtils {

    /**
     * Null until initInstance runs. Every other method uses it, so initInstance must be called
     * first.
     */
    private static SharedPreferences sp;

    public static void initInstance(Context context) {
        // The application context is used so the static field does not keep an activity alive.
        sp = context.getApplicationContext().getSharedPreferences("pre_msg", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background.
        sp.edit().putString(key, value).apply();
    }

    public static int getInt(String key, int defaultValue) {
        return sp.getInt(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public static void cleanSp() {
        sp.edit().clear().apply();
    }
}
