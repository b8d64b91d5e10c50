// Stand-in for androidx.core.os.ConfigurationCompat; hands on to Configuration.getLocales().
package androidx.core.os;

import android.content.res.Configuration;

/**
 * Needs API 24; androidx's class also handles older devices.
 */
public final class ConfigurationCompat {
    private ConfigurationCompat() {
    }

    public static LocaleListCompat getLocales(Configuration configuration) {
        return new LocaleListCompat(configuration.getLocales());
    }
}
