/*
 * Fetches the public IP through the API and stores it in the preferences, suspending the caller
 * until the request finishes. The service argument must be a Context, because the API client is
 * built from it. A non-success reply or a missing body becomes an IOException that the general
 * catch logs, so the caller only ever sees cancellation.
 */
package com.google.android.gms.internal.ads

import ads.AppPrefs
import android.content.Context
import app.api.ApiHolder
import com.brilelin.ovpn.data.models.Setting
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import logging.AppLogger
import retrofit2.Response
import strings.StringDecoder

/**
 * The app's own step (under a shrinker's name) that runs before the service picks a server: it fetches the
 * client's public IP, which the connect log sends, while the tunnel is not up yet. A failure is logged and the
 * connect goes on.
 */
class fk {
    suspend fun w(service: Any) {
        try {
            val response: Response<Setting> = suspendCoroutineUninterceptedOrReturn {
                ApiHolder.Companion.vpnApi(service as Context).getRequestIp(it)
            }
            val ip = response.body()?.ip
            if (!response.isSuccessful || ip == null) throw IOException(response.message())
            AppPrefs.getPreferences().edit().putString(StringDecoder.decode(-62382713122562L), ip).apply()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            AppLogger.logger.logError(e)
        }
    }

    companion object {
        @JvmField
        val C = fk()
    }
}
