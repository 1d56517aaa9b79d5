/*
 * Adds a screen's callback to BoxService's static callback list and takes it out again; while the
 * callback is listed, it receives every event the service posts.
 */
package com.melmevik.singbox.bg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melmevik.singbox.constant.Alert;
import com.melmevik.singbox.constant.Status;

import java.util.List;

/**
 * Connects a screen to BoxService, which runs in the same process. With register set, the
 * callback receives the service's status changes, alerts and log lines on the main thread, and
 * the current status on every (re)connect.
 */
public class ServiceConnection {

    public interface Callback {
        void onServiceStatusChanged(@NonNull Status status);

        void onServiceAlert(Alert type, @Nullable String message);

        void onServiceWriteLog(String message);

        void onServiceResetLogs(List<String> messages);
    }

    private final Callback callback;
    private final boolean register;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ServiceConnection(Context context, Callback callback, boolean register) {
        this.callback = callback;
        this.register = register;
    }

    /** May be called from any thread. */
    public void reconnect() {
        // Removing first keeps the callback in the list at most once; the list accepts duplicates,
        // so repeated reconnects would otherwise deliver each event several times. With register
        // false, reconnect only removes it.
        disconnect();
        if (!register) {
            return;
        }
        BoxService.callbacks.add(callback);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The status is read when this runs on the main thread, not when it was posted.
                callback.onServiceStatusChanged(BoxService.Companion.getSpeedStatus());
            }
        });
    }

    public void disconnect() {
        // Removing an absent callback does nothing, so disconnect may be repeated.
        BoxService.callbacks.remove(callback);
    }
}
