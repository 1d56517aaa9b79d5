// Stand-in for the shadowsocks engine's state listener (com.github.shadowsocks.utils).
// States: 1 connecting, 2 connected, 3 stopping, 4 stopped. Delivered on the main thread.
package com.github.shadowsocks.utils;

public interface VpnCallback {
    void callback(int state);

    void trafficinfo(String up, String down);
}
