/*
 * Forwards debug and error messages to Logcat only while AppConfig.IS_PRINTLOG is true; otherwise
 * both calls do nothing.
 */
package com.melmevik.utils;

import android.util.Log;

import com.melmevik.activity.AppConfig;

/**
 * 日志输出，受 AppConfig.IS_PRINTLOG 调试开关控制
 */
public class LogUtils {

    public static void d(String tag, String msg) {
        if (AppConfig.IS_PRINTLOG) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (AppConfig.IS_PRINTLOG) {
            Log.e(tag, msg);
        }
    }
}
