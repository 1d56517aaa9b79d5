// Stand-in for the OpenVPN engine's service (de.blinkt.openvpn.core): only the status string it
// keeps ("NOPROCESS", "WAIT", "CONNECTED", "DISCONNECTED").
package de.blinkt.openvpn.core;

public class OpenVPNService {
    private static volatile String status = "NOPROCESS";

    public OpenVPNService() {
    }

    public static String getStatus() {
        return status;
    }

    public static void setDefaultStatus() {
        status = "NOPROCESS";
    }

    static void setStatus(String newStatus) {
        status = newStatus;
    }
}
