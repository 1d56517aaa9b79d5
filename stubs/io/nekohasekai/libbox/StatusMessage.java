// Stand-in for the sing-box engine library's status record (io.nekohasekai.libbox): traffic totals.
package io.nekohasekai.libbox;

/**
 * The engine's record also carries memory, connection and rate counts.
 */
public class StatusMessage {
    private final boolean trafficAvailable;
    private final long uplinkTotal;
    private final long downlinkTotal;

    public StatusMessage(boolean trafficAvailable, long uplinkTotal, long downlinkTotal) {
        this.trafficAvailable = trafficAvailable;
        this.uplinkTotal = uplinkTotal;
        this.downlinkTotal = downlinkTotal;
    }

    public boolean getTrafficAvailable() {
        return trafficAvailable;
    }

    public long getUplinkTotal() {
        return uplinkTotal;
    }

    public long getDownlinkTotal() {
        return downlinkTotal;
    }
}
