/*
 * Keeps the display-mode choices (default, light, dark) in insertion order, each mapped to its
 * label resource, so a list built from the map shows them in that order. save stores the chosen
 * key in preferences and then sets the app's night mode through UiModeManager.
 */
package ads;

import android.app.UiModeManager;

import com.appatsi.safeharborvpn.R;
import com.brilelin.ovpn.Application;

import java.util.LinkedHashMap;
import java.util.Map;

import strings.StringDecoder;

/** The display modes (mode key to its label) and applying the chosen one. */
public final class DisplayModes {
    public static final Map<String, Integer> modes = new LinkedHashMap<>();

    static {
        modes.put("default", R.string.default_mode);
        modes.put("light", R.string.light_mode);
        modes.put("dark", R.string.dark_mode);
    }

    private DisplayModes() {
    }

    /** Stores the mode where the settings screen reads it and applies it as the app's night mode. */
    public static void save(String mode) {
        AppPrefs.getPreferences().edit().putString(StringDecoder.decode(-61321856200450L), mode).apply();
        // Any mode other than dark or light, including null or default, falls back to automatic
        // night mode.
        int night = "dark".equals(mode) ? UiModeManager.MODE_NIGHT_YES
                : "light".equals(mode) ? UiModeManager.MODE_NIGHT_NO : UiModeManager.MODE_NIGHT_AUTO;
        Application.instance.getSystemService(UiModeManager.class).setApplicationNightMode(night);
    }
}
