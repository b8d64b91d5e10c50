package core;

import com.appatsi.safeharborvpn.R;

/** Stand-in for the VPN engine core: reports its state changes, opens no tunnel. */
public final class VpnEngine {
    private final BaseVpnService service;

    VpnEngine(BaseVpnService service) {
        this.service = service;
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
