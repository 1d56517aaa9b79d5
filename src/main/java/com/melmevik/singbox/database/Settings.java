/*
 * Holds the sing-box options as one process-wide instance of volatile fields, read from any thread
 * without locking. Nothing is persisted, so every value returns to its default when the process
 * restarts. BoxService reads the per-app fields when it opens the tun, and rebuildServiceModeAsync
 * forces the mode to VPN.
 */
package com.melmevik.singbox.database;

import com.melmevik.singbox.bg.BoxService;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * sing-box settings, kept in memory for the process.
 */
public class Settings {
    public static final Settings INSTANCE = new Settings();

    public static final String SERVICE_MODE_NORMAL = "normal";
    public static final String SERVICE_MODE_VPN = "vpn";
    /** Only the listed apps go through the tunnel; with mode 1 every app except them does. */
    public static final int PER_APP_PROXY_INCLUDE = 2;

    private volatile String serviceMode = SERVICE_MODE_NORMAL;
    private volatile boolean perAppProxyEnabled = false;
    private volatile Set<String> perAppProxyList = new HashSet<>();
    /**
     * Defaults to include mode, but perAppProxyEnabled starts false, so the list has no effect
     * until enabled.
     */
    private volatile int perAppProxyMode = PER_APP_PROXY_INCLUDE;
    /**
     * Stays -1 until a profile id is set.
     */
    private volatile long selectedProfile = -1L;

    private Settings() {
    }

    /**
     * The service always runs as a VPN. The future is already done; its value tells whether the
     * stored mode had to change, in which case callers reconnect to the service.
     */
    public Future<Boolean> rebuildServiceModeAsync() {
        FutureTask<Boolean> task = new FutureTask<>(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Example: the first call with mode normal returns true and stores vpn; later
                // calls return false unless setServiceMode changes the mode again.
                boolean changed = !SERVICE_MODE_VPN.equals(serviceMode);
                serviceMode = SERVICE_MODE_VPN;
                return changed;
            }
        });
        task.run();
        return task;
    }

    public String getServiceMode() {
        return serviceMode;
    }

    public void setServiceMode(String serviceMode) {
        this.serviceMode = serviceMode;
    }

    public Class<?> serviceClass() {
        // Returns BoxService whatever serviceMode holds.
        return BoxService.class;
    }

    public boolean getPerAppProxyEnabled() {
        return perAppProxyEnabled;
    }

    public void setPerAppProxyEnabled(boolean perAppProxyEnabled) {
        this.perAppProxyEnabled = perAppProxyEnabled;
    }

    public Set<String> getPerAppProxyList() {
        // Returns the stored set itself, not a copy, so changes made through it reach the next tun
        // setup.
        return perAppProxyList;
    }

    public void setPerAppProxyList(Set<String> perAppProxyList) {
        // Copies the argument, so later changes to the caller's set are not seen; a null argument
        // throws NullPointerException.
        this.perAppProxyList = new HashSet<>(perAppProxyList);
    }

    public int getPerAppProxyMode() {
        return perAppProxyMode;
    }

    public void setPerAppProxyMode(int perAppProxyMode) {
        this.perAppProxyMode = perAppProxyMode;
    }

    public long getSelectedProfile() {
        return selectedProfile;
    }

    public void setSelectedProfile(long selectedProfile) {
        this.selectedProfile = selectedProfile;
    }
}
