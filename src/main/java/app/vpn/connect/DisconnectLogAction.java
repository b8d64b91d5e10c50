/*
 * Turns a delivered device id into a disconnect log call for the server id captured at
 * construction. The request is enqueued asynchronously, and invoke returns Unit at once.
 */
package app.vpn.connect;

import app.api.ApiHolder;
import app.api.VpnApi;
import checks.Checks;
import com.brilelin.ovpn.services.VPNService;
import factory.ApiFactory;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import strings.StringDecoder;
import kotlin.Unit;

/**
 * Sends the disconnect log with the id delivered by the scheduler. Replies are handled by callback mode
 * 3.
 */
public final class DisconnectLogAction extends Lambda implements Function1 {

    public final VPNService service;
    public final int serverId;

    public DisconnectLogAction(VPNService service, int sid) {
        super(1);
        this.service = service;
        this.serverId = sid;
    }

    @Override
    public final Object invoke(Object value) {
        String deviceId = (String) value;
        ApiFactory factory = ApiHolder.Companion;
        // The API client is obtained from the service on every call, before the id is checked.
        VpnApi api = factory.vpnApi(service);
        // The delivered value must be a non-null String. Anything else fails at the cast above or
        // at this check.
        Checks.checkNotNullExpressionValue(StringDecoder.decode(-67519494008578L), deviceId);
        // The call goes out without waiting; its result reaches the callback later.
        api.logDisconnect(serverId, deviceId).enqueue(new ConnectCallback(service, 3));
        return Unit.INSTANCE;
    }

}
