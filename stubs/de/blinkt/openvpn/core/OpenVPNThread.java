// Stand-in for the OpenVPN engine's worker (de.blinkt.openvpn.core): it tunnels nothing. A start
// reports WAIT, checks that ip:port takes a TCP connection, then reports CONNECTED and a traffic line
// every second, or DISCONNECTED when the server cannot be reached; stop() reports DISCONNECTED.
// Reports are LocalBroadcastManager broadcasts "connectionState" with extra "state", or with extras
// "byteIn"/"byteOut" ("↓0kB-0kB/s": total, then rate).
package de.blinkt.openvpn.core;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Timer;
import java.util.TimerTask;

public class OpenVPNThread {
    private static final int PROBE_TIMEOUT_MS = 3000;

    private static Context appContext;
    /** Bumped on every start and stop, so a late probe result of an older start is dropped. */
    private static int session = 0;
    private static Timer trafficTimer;

    public OpenVPNThread() {
    }

    public static synchronized void start(Context context, final String ip, final String port) {
        appContext = context.getApplicationContext();
        final int current = ++session;
        stopTraffic();
        report("WAIT");
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean reachable = isReachable(ip, port);
                synchronized (OpenVPNThread.class) {
                    if (current != session) {
                        return;
                    }
                    if (reachable) {
                        report("CONNECTED");
                        startTraffic();
                    } else {
                        report("DISCONNECTED");
                    }
                }
            }
        }).start();
    }

    /** Ends a session that is waiting or connected; otherwise does nothing. */
    public static synchronized void stop() {
        String status = OpenVPNService.getStatus();
        if (!"WAIT".equals(status) && !"CONNECTED".equals(status)) {
            return;
        }
        session++;
        stopTraffic();
        report("DISCONNECTED");
    }

    private static void report(String state) {
        OpenVPNService.setStatus(state);
        Intent intent = new Intent("connectionState");
        intent.putExtra("state", state);
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
    }

    /** Nothing is tunnelled, so the counters stay at zero. */
    private static void startTraffic() {
        trafficTimer = new Timer(true);
        trafficTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                Intent intent = new Intent("connectionState");
                intent.putExtra("byteIn", "↓0kB-0kB/s");
                intent.putExtra("byteOut", "↑0kB-0kB/s");
                LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
            }
        }, 1000, 1000);
    }

    private static void stopTraffic() {
        if (trafficTimer != null) {
            trafficTimer.cancel();
            trafficTimer = null;
        }
    }

    private static boolean isReachable(String ip, String port) {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(ip, Integer.parseInt(port)), PROBE_TIMEOUT_MS);
            return true;
        } catch (IOException | IllegalArgumentException e) {
            return false;
        }
    }
}
