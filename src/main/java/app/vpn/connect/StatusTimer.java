/*
 * Guards a connect attempt with a countdown. When it finishes, the shared connection level decides
 * whether anything happens, and only a level short of connected flags the service for retry and
 * stops the VPN.
 */
package app.vpn.connect;

import com.brilelin.ovpn.services.VPNService;

import core.ConnectionLevel;
import core.NetworkUtils;
import timer.CountDownTimer;

/** The connect timeout: when it runs out before the connected level, the attempt ends and is retried. */
public final class StatusTimer extends CountDownTimer {
    private final VPNService service;

    public StatusTimer(VPNService service) {
        this.service = service;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        // Read only at finish, so reaching the connected level at any time before then makes the
        // finish do nothing.
        if (NetworkUtils.level != ConnectionLevel.LEVEL_CONNECTED) {
            // Set before stopVpn runs, so the flag is already true during the stop.
            service.retryEnabled = true;
            service.stopVpn();
        }
    }
}
