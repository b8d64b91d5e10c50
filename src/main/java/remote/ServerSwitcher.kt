/*
 * Fetches the server's config from the API, starts the service's VPN with it and the excluded
 * packages, then runs the action. A non-success reply or an empty body becomes an IOException, and
 * any failure is logged and stops the VPN. The shared instance lives in the companion.
 */
package remote

import ads.AppPrefs
import app.api.ApiHolder
import app.vpn.connect.ServerSwitchAction
import com.brilelin.ovpn.data.models.Server
import com.brilelin.ovpn.services.VPNService
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import logging.AppLogger
import retrofit2.Response

/** Connects the service to a server: its config from the API, the engine started with it and the excluded apps, then the action. */
class ServerSwitcher {
    suspend fun switchServer(service: VPNService, server: Server, action: ServerSwitchAction) {
        try {
            // getServer receives this coroutine's continuation directly, so it either returns the
            // response now or suspends until resumed.
            val response: Response<String> = suspendCoroutineUninterceptedOrReturn {
                ApiHolder.Companion.vpnApi(service).getServer(server.id, it)
            }
            val config = response.body()
            if (!response.isSuccessful || config == null) throw IOException(response.message())
            service.startVpn(server.id, config, AppPrefs.excludedPackages())
            action.run()
        } catch (e: CancellationException) {
            // Cancellation is rethrown before the general catch, because CancellationException is
            // itself an Exception and would otherwise stop the VPN.
            throw e
        } catch (e: Exception) {
            AppLogger.logger.logError(e)
            service.stopVpn()
        }
    }

    companion object {
        @JvmField
        val instance = ServerSwitcher()
    }
}
