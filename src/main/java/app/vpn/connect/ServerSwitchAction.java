/*
 * Finishes a successful connect on the shared VPNService. The chosen server becomes current, and
 * the retry flag and counter that a timed-out attempt relies on are cleared. Then the session
 * countdown and the connect log begin.
 */
package app.vpn.connect;

import com.brilelin.ovpn.data.models.Server;
import com.brilelin.ovpn.services.VPNService;

/** Runs once the tunnel to the server is up: ends the retry cycle, starts the session and logs the connect. */
public final class ServerSwitchAction implements Runnable {
    /**
     * One hour: 60 × 60 × 1000 = 3,600,000 ms, the length given to the service's connectTimer.
     */
    private static final long SESSION_MILLIS = 60L * 60 * 1000;
    private final VPNService service;
    private final Server server;

    public ServerSwitchAction(VPNService service, Server server) {
        this.service = service;
        this.server = server;
    }

    @Override
    public void run() {
        service.currentServer = server;
        // Undoes what StatusTimer.onFinish sets, so the retry state reads as finished for this
        // server.
        service.retryEnabled = false;
        service.retryCount = 0;
        service.connectTimer.start(SESSION_MILLIS);
        service.scheduleConnectLog();
    }
}
