/*
 * Lets a bound client reach the running VPNService object directly; the binder only holds the
 * reference it was built with.
 */
package app.vpn.connect;

import android.os.Binder;

import com.brilelin.ovpn.services.VPNService;

/** What VPNService.onBind hands to the screens: the service itself. */
public final class VpnBinder extends Binder {
    private final VPNService service;

    public VpnBinder(VPNService service) {
        this.service = service;
    }

    public VPNService getService() {
        return service;
    }
}
