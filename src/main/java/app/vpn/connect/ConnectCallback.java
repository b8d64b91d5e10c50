package app.vpn.connect;

import checks.Checks;
import com.brilelin.ovpn.services.VPNService;
import logging.AppLogger;
import core.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import strings.StringDecoder;

/**
 * Handles replies for both log requests. Modes 0 and 1 answer connect logs, and modes 2 and 3
 * answer disconnect logs.
 */
public final class ConnectCallback implements Callback {

    public final int mode;
    public final VPNService service;

    public ConnectCallback(VPNService service, int mode) {
        this.mode = mode;
        this.service = service;
    }

    @Override
    public final void onFailure(Call call, Throwable throwable) {
        int mode = this.mode;
        switch (mode) {
            case 0: {
                Checks.checkNotNullParameter(StringDecoder.decode(-66424277348098L), call);
                Checks.checkNotNullParameter(StringDecoder.decode(-66445752184578L), throwable);
                AppLogger.logger.log(StringDecoder.decode(-66454342119170L) + throwable.getMessage());
                // A failed connect log is sent again after a delay only while the network is
                // up. If the device is offline, the failure is only logged.
                if (NetworkUtils.isConnected()) {
                    service.scheduleConnectLog();
                }
                break;
            }

            case 1: {
                Checks.checkNotNullParameter(StringDecoder.decode(-66750694862594L), call);
                Checks.checkNotNullParameter(StringDecoder.decode(-66772169699074L), throwable);
                AppLogger.logger.log(StringDecoder.decode(-66780759633666L) + throwable.getMessage());
                if (NetworkUtils.isConnected()) {
                    service.scheduleConnectLog();
                }
                break;
            }

            case 2: {
                Checks.checkNotNullParameter(StringDecoder.decode(-67124357017346L), call);
                Checks.checkNotNullParameter(StringDecoder.decode(-67145831853826L), throwable);
                AppLogger.logger.log(StringDecoder.decode(-67154421788418L) + throwable.getMessage());
                // Disconnect-log failures work the other way round: the log is sent again after a
                // delay only when the network is down.
                if (!NetworkUtils.isConnected()) {
                    service.scheduleDisconnectLog();
                }
                break;
            }

            default: {
                Checks.checkNotNullParameter(StringDecoder.decode(-67399234924290L), call);
                Checks.checkNotNullParameter(StringDecoder.decode(-67420709760770L), throwable);
                AppLogger.logger.log(StringDecoder.decode(-67429299695362L) + throwable.getMessage());
                if (!NetworkUtils.isConnected()) {
                    service.scheduleDisconnectLog();
                }
                break;
            }
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        int mode = this.mode;
        switch (mode) {
            case 0:
                Checks.checkNotNullParameter(StringDecoder.decode(-66205234016002L), call);
                Checks.checkNotNullParameter(StringDecoder.decode(-66226708852482L), response);
                // A non-success status counts as a failure and schedules the same delayed resend
                // as a transport error. The status text is appended to the log line.
                if (response.isSuccessful()) {
                    AppLogger.logger.log(StringDecoder.decode(-66265363558146L));
                } else {
                    AppLogger.logger.log(StringDecoder.decode(-66346967936770L) + response.raw().message());
                    service.scheduleConnectLog();
                }
                break;

            case 1:
                Checks.checkNotNullParameter(StringDecoder.decode(-66531651530498L), call);
                Checks.checkNotNullParameter(StringDecoder.decode(-66553126366978L), response);
                if (response.isSuccessful()) {
                    AppLogger.logger.log(StringDecoder.decode(-66591781072642L));
                } else {
                    AppLogger.logger.log(StringDecoder.decode(-66673385451266L) + response.raw().message());
                    service.scheduleConnectLog();
                }
                break;

            case 2:
                Checks.checkNotNullParameter(StringDecoder.decode(-66969738194690L), call);
                Checks.checkNotNullParameter(StringDecoder.decode(-66991213031170L), response);
                // Disconnect-log replies are logged whatever their status. Neither success nor an error
                // status triggers a retry here.
                AppLogger.logger.log(StringDecoder.decode(-67029867736834L));
                break;

            default:
                Checks.checkNotNullParameter(StringDecoder.decode(-67244616101634L), call);
                Checks.checkNotNullParameter(StringDecoder.decode(-67266090938114L), response);
                AppLogger.logger.log(StringDecoder.decode(-67304745643778L));
                break;
        }
    }

}
