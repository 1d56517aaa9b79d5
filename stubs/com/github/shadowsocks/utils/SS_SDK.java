// Stand-in for the shadowsocks engine (com.github.shadowsocks.utils): it tunnels nothing. A start
// reports 1 (connecting), checks that the profile's host:port takes a TCP connection, then reports
// 2 (connected) and a traffic line every second, or 4 (stopped) and the EventBus String
// "STOPSSR_RESB" when the server cannot be reached. A stop reports 3 then 4.
// States: 0 idle, 1 connecting, 2 connected, 3 stopping, 4 stopped; callbacks run on the main thread.
package com.github.shadowsocks.utils;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.VpnService;
import android.os.Handler;
import android.os.Looper;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Timer;
import java.util.TimerTask;

public class SS_SDK {
    private static final SS_SDK INSTANCE = new SS_SDK();
    private static final int REQUEST_VPN_PERMISSION = 1;
    private static final int PROBE_TIMEOUT_MS = 3000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile VpnCallback callback;
    private int state = 0;
    /** Bumped on every start and stop, so a late probe result of an older start is dropped. */
    private int session = 0;
    private String host;
    private int port;
    private Timer trafficTimer;

    public static SS_SDK getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
    }

    public synchronized int getVPNstate() {
        return state;
    }

    public void setStateCallback(VpnCallback callback) {
        this.callback = callback;
    }

    public synchronized void setProfile(String host, int port, String password, String protocol, String apps,
                                        boolean google, String aclName, boolean addDefaultAcl,
                                        String limitSpeed, Boolean guard) {
        this.host = host;
        this.port = port;
    }

    /** Asks for VPN consent through the activity; its onActivityResult answers the VpnSocket. */
    public void openVpn(VpnSocket socket) {
        Intent intent = VpnService.prepare(socket.activity);
        if (intent != null) {
            socket.activity.startActivityForResult(intent, REQUEST_VPN_PERMISSION);
        } else {
            socket.serviceLoad();
        }
    }

    public void closeVpn(VpnSocket socket) {
        stop();
    }

    /** Turns the engine off when it is connecting or connected. */
    public void switchVpn(Context context) {
        stop();
    }

    synchronized void start() {
        final int current = ++session;
        final String host = this.host;
        final int port = this.port;
        stopTraffic();
        setState(1);
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean reachable = isReachable(host, port);
                synchronized (SS_SDK.this) {
                    if (current != session || state != 1) {
                        return;
                    }
                    if (reachable) {
                        setState(2);
                        startTraffic();
                    } else {
                        setState(4);
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post("STOPSSR_RESB");
                            }
                        });
                    }
                }
            }
        }).start();
    }

    synchronized void cancel() {
        session++;
        stopTraffic();
        setState(4);
    }

    private synchronized void stop() {
        if (state != 1 && state != 2) {
            return;
        }
        session++;
        stopTraffic();
        setState(3);
        setState(4);
    }

    private void setState(final int newState) {
        state = newState;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                VpnCallback cb = callback;
                if (cb != null) {
                    cb.callback(newState);
                }
            }
        });
    }

    /** Nothing is tunnelled, so both counters stay at zero. */
    private void startTraffic() {
        trafficTimer = new Timer(true);
        trafficTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        VpnCallback cb = callback;
                        if (cb != null && getVPNstate() == 2) {
                            cb.trafficinfo("0 B", "0 B");
                        }
                    }
                });
            }
        }, 1000, 1000);
    }

    private void stopTraffic() {
        if (trafficTimer != null) {
            trafficTimer.cancel();
            trafficTimer = null;
        }
    }

    private static boolean isReachable(String host, int port) {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(host, port), PROBE_TIMEOUT_MS);
            return true;
        } catch (IOException | IllegalArgumentException e) {
            return false;
        }
    }
}
