/*
 * Shows and hides one overlay view, inflated from layout_float, above other apps through the
 * WindowManager. floatView doubles as the shown flag: show adds a view only while it is null, and
 * hide removes it and clears it, so repeated calls of either do nothing. The window type follows
 * the Android version.
 */
package com.melmevik.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.melmevik.R;

/**
 * 悬浮窗（守护模式）
 */
public class FloatWindow {

    private Context context;
    private WindowManager windowManager;
    private View floatView;

    public FloatWindow(Context context) {
        this.context = context;
        // The same window manager adds and removes the view, so both calls must go through this
        // instance.
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public void showFloatWindow() {
        // Without the overlay permission the window manager refuses the window, so nothing is
        // shown.
        if (floatView != null || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context))) {
            return;
        }
        // Inflated with no parent because the window manager becomes its parent; WRAP_CONTENT
        // below then sizes the window to the layout.
        floatView = LayoutInflater.from(context).inflate(R.layout.layout_float, null);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        params.format = PixelFormat.RGBA_8888;
        // Not focusable, so key events keep going to the window behind it.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        windowManager.addView(floatView, params);
    }

    public void hideFloatWindow() {
        if (floatView != null) {
            windowManager.removeView(floatView);
            floatView = null;
        }
    }
}
