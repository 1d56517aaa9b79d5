/*
 * Shows long or short toasts through one static Toast, which each new message cancels and
 * replaces.
 */
package com.melmevik.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示框；新的提示替换正在显示的那一个，不排队
 */
public class ToastUtil {

    private static Toast toast;

    public static void showTextToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    public static void showShortTextToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    private static void show(Context context, String msg, int duration) {
        if (toast != null) {
            toast.cancel();
        }
        // The application context keeps the static field from holding an activity.
        toast = Toast.makeText(context.getApplicationContext(), msg, duration);
        toast.show();
    }
}
