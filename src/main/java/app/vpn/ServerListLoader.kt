package app.vpn

import ads.AppPrefs
import app.api.ApiHolder
import app.callbacks.fetchServers
import com.brilelin.ovpn.data.db.AppDB
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.AppLogger
import strings.StringDecoder

/**
 * Fetches the server list, stores it locally and restores the selected server on the UI thread;
 * shows an error on failure.
 */
internal suspend fun ServersFragment.loadServers() {
    try {
        val response = fetchServers(ApiHolder.Companion.vpnApi(requireContext()))
        val servers = response.body()
        // An HTTP error and an empty body both end in the catch block, so the UI shows the load
        // error.
        if (!response.isSuccessful || servers == null) {
            throw Exception("Error while loading servers list")
        }
        AppDB
            .getInstance(requireContext())
            .serverDao()
            .insertAll(servers)
        AppPrefs.getPreferences().edit().putBoolean(StringDecoder.decode(-60329718755074L), false).apply()
        // Set only after the servers were written to the database.
        serversLoaded = true
        withContext(Dispatchers.Main) { initializeSelection() }
    } catch (e: Exception) {
        AppLogger.error(e, e.message)
        withContext(Dispatchers.Main) { showLoadError() }
    }
}
