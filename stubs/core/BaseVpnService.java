package core;

import android.net.VpnService;

/** Stand-in for the VPN engine core's service base over the platform VpnService. */
public abstract class BaseVpnService extends VpnService {
    public VpnEngine vpnEngine;
    public VpnProcess vpnProcess;
    public boolean stopping;

    /** Starts the engine for a server with its config; the stand-in engine opens no tunnel. */
    public void startVpn(int serverId, String config) {
        stopping = false;
        vpnProcess = new VpnProcess(serverId);
        vpnEngine = new VpnEngine(this);
        vpnEngine.start();
    }

    public abstract void onConnectionEnded();

    public abstract void stopVpn();
}
