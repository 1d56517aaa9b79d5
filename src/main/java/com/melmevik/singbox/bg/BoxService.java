/*
 * Runs sing-box's VPN side as a foreground service whose state lives in static fields shared by
 * every instance and by Companion. onStartCommand starts a run only from Stopped; start reads the
 * cached configuration, picks the first outbound with a server, opens the tun and probes that
 * server on a background thread. The probe's result counts only if no newer start or stop has
 * bumped the session counter. setStatus updates the volatile field at once and delivers the event
 * on the main thread later; status, running and session all change under the BoxService.class
 * lock.
 */
package com.melmevik.singbox.bg;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.VpnService;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.melmevik.R;
import com.melmevik.bean.CacheBean;
import com.melmevik.singbox.constant.Alert;
import com.melmevik.singbox.constant.Status;
import com.melmevik.singbox.database.Settings;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The sing-box VPN service. On start it reads the configuration that SpeedSingBoxActivity left in
 * CacheBean, sets up the tun interface for the apps chosen in Settings, checks that the configured
 * server accepts a connection, and posts every Status change on EventBus (Starting, then Started or
 * Stopped; a stop gives Stopping, then Stopped). Alerts and log lines go to the callbacks of the
 * connected ServiceConnections on the main thread.
 */
public class BoxService extends VpnService {

    public static final Companion Companion = new Companion();

    private static final int NOTIFICATION_ID = 7;
    private static final String CHANNEL_ID = "box_service";
    /**
     * Limits only the TCP connect of the probe; the host name is resolved before the timeout
     * starts.
     */
    private static final int PROBE_TIMEOUT_MS = 3000;
    /** The tun address of the "tun" inbound in assets/config.json. */
    private static final String TUN_ADDRESS = "172.19.0.1";
    private static final int TUN_PREFIX = 30;

    /**
     * Events go through this handler, so callbacks always run on the main thread, in the order
     * they were posted.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Callbacks of the ServiceConnections that asked for them. */
    static final List<ServiceConnection.Callback> callbacks = new CopyOnWriteArrayList<>();

    /**
     * Volatile because getSpeedStatus reads it without the lock from timer and UI threads; it is
     * written only by setStatus under the lock.
     */
    private static volatile Status status = Status.Stopped;
    /**
     * The instance owning the current run; stop shuts it down, and onDestroy compares against it
     * to tell whether it owns the run.
     */
    private static BoxService running;
    /** Bumped on every start and stop, so a late server check of an older start is dropped. */
    private static int session = 0;

    /**
     * The open tun descriptor, or null when none was established or it has been closed.
     */
    private ParcelFileDescriptor tun;

    public static final class Companion {
        private Companion() {
        }

        /**
         * Stops a starting or started service: Stopping, then Stopped. Does nothing otherwise.
         */
        public void stop() {
            synchronized (BoxService.class) {
                if (status != Status.Starting && status != Status.Started) {
                    return;
                }
                // Bumping the session first makes a probe still in flight find a mismatch and
                // return without touching status.
                session++;
                setStatus(Status.Stopping);
                // running is null when stop comes from onDestroy, which clears it first, so
                // shutdown and its stopSelf do not run again for a service already being
                // destroyed.
                if (running != null) {
                    running.shutdown();
                }
                setStatus(Status.Stopped);
            }
        }

        public Status getSpeedStatus() {
            return status;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // startForeground comes first, so the service is in the foreground even when no new run
        // starts.
        startForeground(NOTIFICATION_ID, buildNotification());
        synchronized (BoxService.class) {
            // Starting, Started or Stopping means a run is already under way, so another start
            // command only refreshes the notification.
            if (status == Status.Stopped) {
                start();
            }
        }
        // The system does not recreate the service after killing it; only a new start command
        // begins a run.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Ended by the system (or after stopSelf): a run still going reports Stopping, Stopped.
        synchronized (BoxService.class) {
            // Only the owning instance tears down. Example: stop calls shutdown, whose stopSelf
            // leads here with running still this; it is cleared, the tun is already closed, and
            // Companion.stop returns at once because the status is Stopped.
            if (running == this) {
                running = null;
                closeTun();
                Companion.stop();
            }
        }
        super.onDestroy();
    }

    private void start() {
        running = this;
        // The probe thread compares this copy with session later.
        final int current = ++session;
        setStatus(Status.Starting);
        String config = CacheBean.getSingboxConfig();
        // Both early failures happen before a tun exists; shutdown still leaves the foreground and
        // stops the service, and the status goes Starting, then Stopped.
        if (TextUtils.isEmpty(config)) {
            alert(Alert.EmptyConfiguration, null);
            shutdown();
            setStatus(Status.Stopped);
            return;
        }
        final String server;
        final int port;
        try {
            // Example: when outbounds holds an entry without server and then one with server and
            // server_port 443, the second is chosen. A missing outbounds array, a missing
            // server_port or a port that is not a number throws JSONException and ends as a
            // CreateService alert.
            JSONObject outbound = serverOutbound(new JSONObject(config));
            server = outbound.getString("server");
            port = outbound.getInt("server_port");
        } catch (JSONException e) {
            alert(Alert.CreateService, e.getMessage());
            shutdown();
            setStatus(Status.Stopped);
            return;
        }
        // The tun is opened before the probe, so a failed probe leaves a tun for shutdown to
        // close; openTun may leave tun null.
        openTun();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The probe blocks, so it runs off the main thread and outside the lock; only its
                // result is applied under the lock.
                String error = checkServer(server, port);
                synchronized (BoxService.class) {
                    // A stop or a newer start since this run began makes the result stale, so it
                    // is dropped.
                    if (current != session) {
                        return;
                    }
                    if (error == null) {
                        setStatus(Status.Started);
                    } else {
                        alert(Alert.StartService, error);
                        shutdown();
                        setStatus(Status.Stopped);
                    }
                }
            }
        }).start();
    }

    /**
     * Routes the apps of Settings' per-app list: only those apps in include mode (2), every app but
     * those in exclude mode (1), every app when the list is off.
     */
    private void openTun() {
        Settings settings = Settings.INSTANCE;
        try {
            Builder builder = new Builder()
                    .setSession(getString(R.string.app_name))
                    .addAddress(TUN_ADDRESS, TUN_PREFIX)
                    .addRoute("0.0.0.0", 0);
            if (settings.getPerAppProxyEnabled()) {
                for (String app : settings.getPerAppProxyList()) {
                    try {
                        // The mode is compared only with 2; any other value, not just 1, excludes
                        // the listed apps instead.
                        if (settings.getPerAppProxyMode() == Settings.PER_APP_PROXY_INCLUDE) {
                            builder.addAllowedApplication(app);
                        } else {
                            builder.addDisallowedApplication(app);
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        // an app that is not installed has no traffic to route
                    }
                }
            }
            // establish returns null while the app holds no VPN permission, so tun can stay null
            // without an exception.
            tun = builder.establish();
        } catch (RuntimeException | LinkageError e) {
            // no VPN interface can be set up here (nor, on a host JVM, its addresses parsed): nothing is routed
            writeLog("tun: " + e);
            tun = null;
        }
    }

    /** Closes the tun interface and ends the foreground service. */
    private void shutdown() {
        // The tun closes first, then the notification goes and the service asks to stop; onDestroy
        // follows later.
        closeTun();
        stopForeground(true);
        stopSelf();
    }

    private void closeTun() {
        if (tun != null) {
            try {
                tun.close();
            } catch (IOException e) {
                writeLog("tun: " + e);
            }
            tun = null;
        }
    }

    /**
     * Returns the first outbound in array order that has a server key, whatever its type; with
     * none, it throws, so start treats it like a malformed configuration.
     */
    private static JSONObject serverOutbound(JSONObject config) throws JSONException {
        JSONArray outbounds = config.getJSONArray("outbounds");
        for (int i = 0; i < outbounds.length(); i++) {
            JSONObject outbound = outbounds.getJSONObject(i);
            if (outbound.has("server")) {
                return outbound;
            }
        }
        throw new JSONException("no outbound with a server");
    }

    /** Null when server:port accepts a TCP connection, else the reason. */
    private static String checkServer(String server, int port) {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(server, port), PROBE_TIMEOUT_MS);
            return null;
        } catch (IOException | IllegalArgumentException e) {
            return server + ":" + port + " " + e.getMessage();
        }
    }

    private android.app.Notification buildNotification() {
        // Channels exist only from API 26; creating the same id again on each start command adds
        // no second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setOngoing(true)
                .build();
    }

    private static void setStatus(final Status newStatus) {
        // The field changes at once, so getSpeedStatus sees the new value immediately; listeners
        // hear of it only when the posted runnable runs.
        status = newStatus;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(newStatus);
                // The copy-on-write list lets callbacks be added or removed from any thread while
                // this loop runs over a snapshot.
                for (ServiceConnection.Callback callback : callbacks) {
                    callback.onServiceStatusChanged(newStatus);
                }
            }
        });
    }

    private static void alert(final Alert type, final String message) {
        // With no callback registered when this runs, the alert reaches nobody; writeLog below
        // behaves the same way.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ServiceConnection.Callback callback : callbacks) {
                    callback.onServiceAlert(type, message);
                }
            }
        });
    }

    private static void writeLog(final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ServiceConnection.Callback callback : callbacks) {
                    callback.onServiceWriteLog(message);
                }
            }
        });
    }
}
