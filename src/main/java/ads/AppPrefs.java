/*
 * Reads and writes settings in the default shared preferences of Application.instance, so every
 * call needs that instance to be set first. Each getter looks its value up again on every call and
 * returns a default when the key is absent.
 */
package ads;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.brilelin.ovpn.Application;

import java.util.Collections;
import java.util.Set;

/** The app's settings, stored in the default shared preferences. */
public final class AppPrefs {
    public static final AppPrefs INSTANCE = new AppPrefs();

    private AppPrefs() {
    }

    public static SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(Application.instance);
    }

    /** Connect attempts after a timeout before giving up. */
    public static int getMaxRetries() {
        // Falls back to 3 retries when the key has never been written.
        return getPreferences().getInt("reconnect_retries", 3);
    }

    public static String language() {
        return getPreferences().getString("lang", "default");
    }

    /** The packages the user excluded from the VPN. */
    public static Set<String> excludedPackages() {
        // Returns the empty set when nothing is stored; a set returned by getStringSet must not be
        // changed in place, so callers copy it before editing.
        return getPreferences().getStringSet("allowed_packages", Collections.emptySet());
    }

    public static void setExcludedPackages(Set<String> packages) {
        // apply writes to disk in the background but updates the in-memory value at once, so a
        // read that follows sees the new set.
        getPreferences().edit().putStringSet("allowed_packages", packages).apply();
    }

    public static boolean isPremium() {
        // Comes from the in-memory AppConfig state, not from preferences, so it is false until the
        // billing check sets it.
        return AppConfig.INSTANCE.getState().premium;
    }
}
