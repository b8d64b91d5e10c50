/*
 * Builds and sends the connect log once a device id arrives. The request combines that id with the
 * server id and IP captured at construction and with whether the service's current server is auto.
 * The reply goes to a ConnectCallback in mode 1.
 */
package app.vpn.connect;

import app.api.ApiHolder;
import app.api.VpnApi;
import checks.Checks;
import com.brilelin.ovpn.data.models.Server;
import com.brilelin.ovpn.services.VPNService;
import factory.ApiFactory;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import strings.StringDecoder;
import kotlin.Unit;

/**
 * Sends the connect request once the scheduler delivers an id. It uses the IP that was read
 * when the task was posted.
 */
public final class ConnectLogAction extends Lambda implements Function1 {

    public final VPNService service;
    public final int serverId;
    public final String ip;

    public ConnectLogAction(VPNService service, int sid, String ip) {
        super(1);
        this.service = service;
        this.serverId = sid;
        this.ip = ip;
    }

    @Override
    public final Object invoke(Object value) {
        String deviceId = (String) value;
        ApiFactory factory = ApiHolder.Companion;
        VpnApi api = factory.vpnApi(service);
        // A null id throws here, before the server is read or any request is made.
        Checks.checkNotNullExpressionValue(StringDecoder.decode(-66858069044994L), deviceId);
        // selectedServer is read at delivery time, not posting time. It must be set by then or this
        // throws.
        Server server = service.selectedServer;
        if (server == null) {
            Checks.throwUninitializedProperty(StringDecoder.decode(-66905313685250L));
            throw null;
        }
        // The auto flag comes from selectedServer, which can name a different server than serverId
        // if the selection changed after the task was posted.
        boolean auto = server.isAuto();
        // enqueue sends the call asynchronously, so invoke returns Unit without waiting for the
        // reply.
        api.logConnect(serverId, deviceId, ip, auto).enqueue(new ConnectCallback(service, 1));
        return Unit.INSTANCE;
    }

}
