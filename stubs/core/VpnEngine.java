package core;

import com.appatsi.safeharborvpn.R;

import java.util.Set;

/** Stand-in for the VPN engine core: reports its state changes, opens no tunnel. */
public final class VpnEngine {
    private final BaseVpnService service;
    /** The packages a real engine hands to VpnService.Builder.addDisallowedApplication. */
    public final Set<String> disallowedApps;

    VpnEngine(BaseVpnService service, Set<String> disallowedApps) {
        this.service = service;
        this.disallowedApps = disallowedApps;
    }

    void start() {
        NetworkUtils.updateState("CONNECTING", "connecting", R.string.state_connecting, ConnectionLevel.LEVEL_CONNECTING);
        NetworkUtils.updateState("CONNECTED", "connected", R.string.state_connected, ConnectionLevel.LEVEL_CONNECTED);
    }

    public void stop() {
        service.vpnEngine = null;
        service.onConnectionEnded();
        NetworkUtils.updateState("DISCONNECTED", "disconnected", R.string.state_disconnected, ConnectionLevel.LEVEL_DISCONNECTED);
    }
}
