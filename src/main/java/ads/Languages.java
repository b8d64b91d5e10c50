/*
 * Lists the selectable language codes and turns a code into a label. A null code or default maps
 * to the default-mode string, and any other code maps to the language's name written in that
 * language.
 */
package ads;

import android.content.Context;

import com.appatsi.safeharborvpn.R;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** The app languages offered in the settings ("default" follows the system). */
public final class Languages {
    public static final List<String> codes = Arrays.asList("default", "en");

    private Languages() {
    }

    public static String displayName(Context context, String code) {
        if (code == null || "default".equals(code)) {
            return context.getString(R.string.default_mode);
        }
        Locale locale = new Locale(code);
        // The language names itself; for example, "en" gives "English".
        return locale.getDisplayName(locale);
    }
}
