/*
 * Creates one of two service parts on demand: mode 1 gives the server DAO, and every other mode
 * gives a new StatusTimer.
 */
package app.vpn.connect;

import com.brilelin.ovpn.data.db.AppDB;
import com.brilelin.ovpn.services.VPNService;

import kotlin.jvm.functions.Function0;

/** Makes the service's lazy parts: mode 1 the server DAO, mode 0 the connect timeout timer. */
public final class LazyProvider implements Function0<Object> {
    private final VPNService service;
    private final int mode;

    public LazyProvider(VPNService service, int mode) {
        this.service = service;
        this.mode = mode;
    }

    @Override
    public Object invoke() {
        // Each invoke builds a new object, so it is up to the caller to make the part be created
        // only once.
        return mode == 1 ? AppDB.getInstance(service).serverDao() : new StatusTimer(service);
    }
}
