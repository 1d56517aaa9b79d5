// Stand-in for the OpenVPN engine's start call (de.blinkt.openvpn): it tunnels nothing. The state
// and traffic reports go out as local broadcasts "connectionState" (see core.OpenVPNThread).
package de.blinkt.openvpn;

import android.content.Context;
import android.os.RemoteException;

import de.blinkt.openvpn.core.OpenVPNThread;

public class OpenVpnApi {

    public static void startVpn(Context context, String apps, String ip, String port, String config, String route,
                                String user, String pass, boolean isBlack, boolean google) throws RemoteException {
        // Every argument except context, ip and port is ignored here.
        OpenVPNThread.start(context, ip, port);
    }
}
