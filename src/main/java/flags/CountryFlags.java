/*
 * Turns a country code into a drawable id by resource name, so "DE" looks up flag_de.
 */
package flags;

import android.content.Context;

import java.util.Locale;

/** Flag drawables are named flag_ and the lower-case country code. */
public final class CountryFlags {
    private CountryFlags() {
    }

    /** The flag's drawable id, or 0 when there is none. */
    public static int getFlag(Context context, String countryCode) {
        if (countryCode == null) {
            return 0;
        }
        // Locale.ROOT keeps the lowering the same on every device locale, and getIdentifier
        // returns 0 when no such drawable exists.
        return context.getResources().getIdentifier("flag_" + countryCode.toLowerCase(Locale.ROOT), "drawable", context.getPackageName());
    }
}
