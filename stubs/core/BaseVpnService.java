package core;

import android.net.VpnService;

import java.util.Set;

/** Stand-in for the VPN engine core's service base over the platform VpnService. */
public abstract class BaseVpnService extends VpnService {
    public VpnEngine vpnEngine;
    public VpnProcess vpnProcess;
    public boolean stopping;

    /** Starts the engine for a server with its config and the apps kept out of the VPN; the stand-in engine opens no tunnel. */
    public void startVpn(int serverId, String config, Set<String> disallowedApps) {
        stopping = false;
        vpnProcess = new VpnProcess(serverId);
        vpnEngine = new VpnEngine(this, disallowedApps);
        vpnEngine.start();
    }

    public abstract void onConnectionEnded();

    public abstract void stopVpn();
}
