/*
 * Produces a fixed status tick for a screen while it stays connected. connect starts a daemon
 * Timer and reports onConnected; each tick reads BoxService's status and sends a StatusMessage
 * only when it is Started. disconnect cancels that timer and reports onDisconnected. Both methods
 * share the timer field under the instance lock, so repeated calls of either one report nothing
 * new.
 */
package com.melmevik.singbox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melmevik.singbox.bg.BoxService;
import com.melmevik.singbox.constant.Status;

import io.nekohasekai.libbox.OutboundGroup;
import io.nekohasekai.libbox.StatusMessage;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import kotlinx.coroutines.CoroutineScope;

/**
 * Follows the running BoxService for a screen. With ConnectionType.Status it hands the handler a
 * StatusMessage every second while the service is Started. The handler is called on a Timer
 * thread; nothing is launched on the scope.
 */
public class CommandClient {

    public enum ConnectionType {
        Status
    }

    public interface Handler {
        void updateStatus(@NonNull StatusMessage status);

        void clearLog();

        void appendLog(@Nullable String message);

        void initializeClashMode(@NonNull List<String> modeList, @Nullable String currentMode);

        void updateClashMode(@NonNull String newMode);

        void updateGroups(@NonNull List<OutboundGroup> newGroups);

        void onConnected();

        void onDisconnected();
    }

    private static final long STATUS_INTERVAL_MS = 1000;

    private final Handler handler;
    /**
     * Non-null exactly while connected; a cancelled Timer takes no new tasks, so disconnect clears
     * it and the next connect builds a fresh one.
     */
    private Timer timer;

    public CommandClient(CoroutineScope scope, ConnectionType connectionType, Handler handler) {
        this.handler = handler;
    }

    /** Does nothing while already connected. */
    public synchronized void connect() {
        if (timer != null) {
            return;
        }
        // A daemon timer thread does not keep the process alive on its own.
        timer = new Timer(true);
        handler.onConnected();
        // The first tick runs at once; each later one is scheduled a second after the previous one
        // actually ran, so late ticks are not made up.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // While Starting, Stopping or Stopped the tick sends nothing, so the screen keeps
                // its last status.
                if (BoxService.Companion.getSpeedStatus() == Status.Started) {
                    // the service moves no bytes of its own, so both totals stay at zero
                    handler.updateStatus(new StatusMessage(true, 0, 0));
                }
            }
        }, 0, STATUS_INTERVAL_MS);
    }

    /** Safe to call when never connected. */
    public synchronized void disconnect() {
        if (timer == null) {
            return;
        }
        timer.cancel();
        timer = null;
        handler.onDisconnected();
    }
}
