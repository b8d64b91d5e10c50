package app.callbacks

import app.api.VpnApi
import com.brilelin.ovpn.data.models.Server
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import retrofit2.Response

/** The server list, asked with the same platform and API version as the best-server call. */
suspend fun fetchServers(api: VpnApi): Response<List<Server>> =
    suspendCoroutineUninterceptedOrReturn { api.listServers("com.example.client", 14, it) }
