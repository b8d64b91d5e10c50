/*
 * Builds the settings screen from the preferences XML resource, then fills the language, auto-mode
 * and display-mode lists with labels and values and writes their current values into summaries.
 * The fragment listens for shared-preference changes only between onResume and onPause. Each
 * change to a known key refreshes the matching summary, and some changes also copy the value to
 * another stored key, switch the locale, show or cancel the status notification, or save the
 * display mode. Clicks on three keys open system screens or reset ad consent instead of changing a
 * value.
 */
package app.vpn

import ads.AppPrefs
import ads.DisplayModes
import ads.Languages
import ads.ServiceUtils
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Resources
import android.net.Uri
import android.provider.Settings
import android.widget.Toast
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import notification.NotificationManagerCompat
import androidx.core.os.ConfigurationCompat
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.SeekBarPreference
import base.BasePreferenceFragment
import com.appatsi.safeharborvpn.R
import com.brilelin.ovpn.activities.MainActivity
import com.brilelin.ovpn.data.models.Server
import com.brilelin.ovpn.helpers.AdsManager
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import com.takisoft.preferencex.PreferenceCategory
import com.takisoft.preferencex.SwitchPreferenceCompat
import core.NetworkUtils
import strings.StringDecoder
import screens.MainFragment
import java.util.Locale

/**
 * Settings screen: auto mode, reconnection, language, display mode, notification and ad consent
 * options.
 */
class SettingsFragment : BasePreferenceFragment(), MainFragment, SharedPreferences.OnSharedPreferenceChangeListener {
    private val tag = "PreferencesFragment"

    /**
     * Each lookup is lazy, so findPreference first runs when onCreatePreferences reads it after
     * setPreferencesFromResource. The result is null if the XML lacks the key, which is why every
     * use goes through ?.let.
     */
    private val displayModePref = lazy<ListPreference?> {
        findPreference("display_mode")
    }
    private val autoModePref = lazy<ListPreference?> {
        findPreference("auto_mode")
    }
    private val reconnectTimeoutPref = lazy<SeekBarPreference?> {
        findPreference("reconnect_timeout")
    }
    private val reconnectRetriesPref = lazy<SeekBarPreference?> {
        findPreference("reconnect_retries")
    }
    private val persistentNotifPref =
            lazy<SwitchPreferenceCompat?> {
                findPreference("persistent_notif")
            }

    /**
     * This is a field initializer because the Activity Result API requires registration before the
     * fragment is started.
     */
    private val activityLauncher =
            registerForActivityResult(ActivityResultContracts.RequestPermission(), ActivityResultListener())

    override fun getFragmentTag(): String = tag

    override fun getTitleResId(): Int = R.string.settings

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * This call pairs with the registration in onResume, so summaries only react to changes made
     * while the screen is in the foreground.
     */
    override fun onPause() {
        super.onPause()
        preferenceManager.sharedPreferences?.unregisterOnSharedPreferenceChangeListener(this)
    }

    override fun onResume() {
        super.onResume()
        preferenceManager.sharedPreferences?.registerOnSharedPreferenceChangeListener(this)
    }

    /**
     * Returning true marks the click as handled here. Any other key falls through to the default
     * handling.
     */
    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        when (preference.key) {
            "go_to_vpn_settings" -> {
                activity?.let {
                    try {
                        // If no activity handles the VPN settings intent,
                        // ActivityNotFoundException is thrown. It is caught so the user sees a
                        // toast instead of a crash.
                        it.startActivity(Intent(Settings.ACTION_VPN_SETTINGS))
                    } catch (e: ActivityNotFoundException) {
                        Toast.makeText(it, R.string.no_app_event, Toast.LENGTH_SHORT).show()
                    }
                }
                return true
            }
            // Lets the user make the ad consent choice again
            "reset_gdpr" -> {
                // The cast requires the host to be MainActivity. Any other host throws
                // ClassCastException here.
                val act = activity as MainActivity
                AdsManager.getInstance().resetGdpr(act)
                return true
            }
            // Opens the app's info screen, falling back to the list of installed apps
            "go_to_info_page_key" -> {
                activity?.let {
                    try {
                        it.startActivity(
                            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                                data = Uri.parse("package:${it.packageName}")
                            }
                        )
                    } catch (e: ActivityNotFoundException) {
                        // If the app details screen cannot be opened, the general list of
                        // installed apps is opened instead.
                        it.startActivity(Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS))
                    }
                }
                return true
            }
        }
        return super.onPreferenceTreeClick(preference)
    }

    override fun onCreatePreferences(rootKey: String?) {
        setPreferencesFromResource(R.xml.preferences, rootKey)

        // Summaries are set once at creation. After that they are refreshed only from
        // onSharedPreferenceChanged.
        updateTimeoutSummary()
        updateRetriesSummary()

        // Show the ad consent options unless consent is not required
        val act = activity as MainActivity
        AdsManager.getInstance()
        val consentInformation = UserMessagingPlatform.getConsentInformation(act)
        // The status can be UNKNOWN, REQUIRED or OBTAINED. Any of these makes both the ads
        // category and the reset entry visible.
        if (consentInformation.consentStatus != ConsentInformation.ConsentStatus.NOT_REQUIRED) {
            findPreference<PreferenceCategory>("ads_category")?.isVisible = true
            findPreference<Preference>("reset_gdpr")?.isVisible = true
        }

        // Labels and values both come from Languages.codes in the same order, so entries[i] is the
        // display name of the code stored as entryValues[i].
        findPreference<ListPreference>("lang")?.let {
            val langCodes = Languages.codes
            val names = ArrayList<String>(langCodes.size)
            for (code in langCodes) names.add(Languages.displayName(requireContext(), code))
            it.entries = names.toTypedArray()
        }
        findPreference<ListPreference>("lang")?.entryValues = Languages.codes.toTypedArray()
        // The summary names the language that AppPrefs reports, not necessarily the row
        // highlighted in the list.
        findPreference<ListPreference>("lang")?.summary =
                getString(
                        R.string.lang_summary,
                        Languages.displayName(requireContext(), AppPrefs.language())
                )

        // ListPreference pairs labels and values by index, so the two arrays from Server must line
        // up.
        autoModePref.value?.let { it.entries = Server.getAutoModeEntries(requireContext()) }
        autoModePref.value?.let { it.entryValues = Server.getAutoModeValues() }
        updateAutoModeSummary()

        // Both loops walk the same map, so entries[i] is the string of the mode whose key is
        // entryValues[i].
        displayModePref.value?.let {
            val names = ArrayList<CharSequence>(DisplayModes.modes.size)
            for (entry in DisplayModes.modes) names.add(requireContext().getString(entry.value))
            it.entries = names.toTypedArray()
        }
        displayModePref.value?.let {
            val keys = ArrayList<CharSequence>(DisplayModes.modes.size)
            for (entry in DisplayModes.modes) keys.add(entry.key)
            it.entryValues = keys.toTypedArray()
        }
        // Show current display mode on settings launch
        val displayMode = AppPrefs.getPreferences().getString(
                StringDecoder.decode(-61321856200450L),
                StringDecoder.decode(-61377690775298L)
        )
        // A null stored string leaves the summary as defined in the XML.
        displayMode?.let { updateDisplayModeSummary(it) }

        // The listener accepts every toggle so it is persisted. The notification itself is shown
        // or cancelled in the persistent_notif branch of onSharedPreferenceChanged.
        persistentNotifPref.value?.onPreferenceChangeListener =
                Preference.OnPreferenceChangeListener { _, _ -> true }
    }

    private class ActivityResultListener : ActivityResultCallback<Boolean> {
        override fun onActivityResult(result: Boolean) {
            if (!result) return
        }
    }

    private fun updateAutoModeSummary() {
        autoModePref.value ?.let {
            it.summary =
                    getString(
                            R.string.auto_mode_summary,
                            Server.getAutoModeString(
                                    requireContext(),
                                    AppPrefs.getPreferences().getString(
                                            StringDecoder.decode(-61467885088514L),
                                            StringDecoder.decode(-61510834761474L)
                                    )
                            )
                    )
        }
    }

    private fun updateDisplayModeSummary(display: String?) {
        displayModePref.value ?.let {
            // The map links a mode key to a string resource id. A null key, or one missing from
            // the map, falls back to R.string.default_mode.
            val names = DisplayModes.modes[display]
            it.summary = getString(R.string.display_mode_summary, getString(names ?: R.string.default_mode))
        }
    }

    private fun updateRetriesSummary() {
        reconnectRetriesPref.value ?.let {
            // The count comes from AppPrefs.getMaxRetries rather than from the SeekBar's own
            // value.
            it.summary = getString(R.string.reconnect_retries_summary, AppPrefs.getMaxRetries())
        }
    }

    private fun updateTimeoutSummary() {
        reconnectTimeoutPref.value ?.let {
            it.summary =
                    getString(
                            R.string.reconnect_timeout_summary,
                            AppPrefs.getPreferences().getInt(StringDecoder.decode(-61678338486018L), 8)
                    )
        }
    }

    /**
     * Runs for writes made while the fragment is resumed. A null key matches no branch and does
     * nothing.
     */
    override fun onSharedPreferenceChanged(sp: SharedPreferences, key: String?) {
        when (key) {
            "lang" -> {
                val mainActivity = activity as MainActivity
                val langPref = sp.getString("lang", "default")
                val newLocale =
                        if (langPref.isNullOrBlank() || langPref == "default") {
                            val locales = ConfigurationCompat.getLocales(Resources.getSystem().configuration)
                            if (locales.isEmpty) Locale.getDefault() else locales[0]!!
                        } else {
                            val language = langPref
                            java.util.Locale(language)
                        }
                mainActivity.updateLocale(newLocale)
            }
            "auto_mode" -> {
                // Copies the chosen value into the key that updateAutoModeSummary reads (same
                // decode argument), so the summary shows the new choice. A missing value is stored
                // as null.
                sp.edit().putString(StringDecoder.decode(-61467885088514L), sp.getString(key, null)).apply()
                updateAutoModeSummary()
            }
            "reconnect_timeout" -> {
                // Copies the SeekBar value into the key read by updateTimeoutSummary. The value
                // falls back to 8 if unset.
                sp.edit().putInt(StringDecoder.decode(-61678338486018L), sp.getInt(key, 8)).apply()
                updateTimeoutSummary()
            }
            "reconnect_retries" -> {
                // Nothing is copied here; updateRetriesSummary reads the count through
                // AppPrefs.getMaxRetries.
                updateRetriesSummary()
            }
            "persistent_notif" -> {
                // An unset switch counts as on. When it is turned off, notification id 6 is
                // cancelled only while no VPN is active, so the notification stays during a
                // connection.
                if (sp.getBoolean("persistent_notif", true)) {
                    ServiceUtils.showStatusNotification(requireContext(), MainActivity::class.java)
                } else {
                    val context = requireContext()
                    // Remove the status notification unless the VPN is active
                    if (!NetworkUtils.isVpnActive()) {
                        NotificationManagerCompat(context).cancel(6)
                    }
                }
            }
            "display_mode" -> {
                // The summary is updated from the new value before DisplayModes.save stores it. A
                // null value falls back to the default-mode label.
                val display = sp.getString("display_mode", "default")
                updateDisplayModeSummary(display)
                DisplayModes.save(display)
            }
        }
    }

    /**
     * Returns the same tag as getFragmentTag.
     */
    override fun toString(): String = tag
}
