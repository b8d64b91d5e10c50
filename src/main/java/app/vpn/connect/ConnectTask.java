package app.vpn.connect;

import actions.ActionWrapper;
import ads.AppPrefs;
import app.api.ApiHolder;
import app.api.VpnApi;
import checks.Checks;
import com.brilelin.ovpn.data.models.Server;
import com.brilelin.ovpn.services.VPNService;
import components.AppComponent;
import components.SchedulerComponentKey;
import factory.ApiFactory;
import registry.ComponentHolder;
import tasks.Dispatchers;
import tasks.Scheduler;
import kotlin.text.StringsKt;
import strings.StringDecoder;

/**
 * Sends one log request for the service. Mode 0 sends the disconnect log and every other mode the
 * connect log.
 */
public final class ConnectTask implements Runnable {

    public final int mode;
    public final VPNService service;
    public final int serverId;

    public ConnectTask(VPNService service, int serverId, int mode) {
        this.mode = mode;
        this.service = service;
        this.serverId = serverId;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        int sid = this.serverId;
        switch (mode) {
            case 0: {
                Checks.checkNotNullParameter(StringDecoder.decode(-70263978110722L), service);

                ApiFactory factory = ApiHolder.Companion;
                // When this flag is on, the request is sent at once and its reply goes to callback
                // mode 2.
                if (StringsKt.isBlank(StringDecoder.decode(-44760462307074L))) {
                    factory.vpnApi(service).logDisconnect(sid, StringDecoder.decode(-70294042881794L)).enqueue(new ConnectCallback(service, 2));
                } else {
                    // Otherwise the request waits for the id delivered through the scheduler
                    Scheduler scheduler = ((AppComponent) ComponentHolder.getComponent().get(SchedulerComponentKey.class)).getScheduler();
                    DisconnectLogAction action = new DisconnectLogAction(service, sid);
                    ActionWrapper wrapper = new ActionWrapper(3, action);
                    scheduler.addListener(Dispatchers.MAIN_THREAD, wrapper);
                }
                return;
            }

            default: {
                Checks.checkNotNullParameter(StringDecoder.decode(-70092179418882L), service);

                ApiFactory factory = ApiHolder.Companion;
                // The same flag as above. When it is on, the connect is sent at once and answered
                // by callback mode 0.
                if (StringsKt.isBlank(StringDecoder.decode(-44760462307074L))) {
                    VpnApi api = factory.vpnApi(service);
                    String deviceId = StringDecoder.decode(-70122244189954L);
                    String ip = StringDecoder.decode(-70148013993730L);
                    // selectedServer must already be set, normally by ServerResolveTask. If it is
                    // unset, this path throws instead of connecting.
                    Server server = service.selectedServer;
                    if (server == null) {
                        Checks.throwUninitializedProperty(StringDecoder.decode(-70173783797506L));
                        // Only ends the path for the compiler. If reached, it would throw
                        // NullPointerException.
                        throw null;
                    }
                    api.logConnect(sid, deviceId, ip, server.isAuto()).enqueue(new ConnectCallback(service, 0));
                } else {
                    // With the flag off, a connect log is scheduled only when an IP is stored.
                    // With no stored value nothing is sent and no callback ever runs.
                    String ip = AppPrefs.getPreferences().getString(StringDecoder.decode(-62382713122562L), null);
                    if (ip != null) {
                        Scheduler scheduler = ((AppComponent) ComponentHolder.getComponent().get(SchedulerComponentKey.class)).getScheduler();
                        ConnectLogAction action = new ConnectLogAction(service, sid, ip);
                        ActionWrapper wrapper = new ActionWrapper(2, action);
                        scheduler.addListener(Dispatchers.MAIN_THREAD, wrapper);
                    }
                }
                return;
            }
        }
    }

}
