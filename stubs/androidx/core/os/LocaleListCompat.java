// Stand-in for androidx.core.os.LocaleListCompat; wraps android.os.LocaleList.
package androidx.core.os;

import android.os.LocaleList;

import java.util.Locale;

/**
 * Only isEmpty and get, of androidx's many methods.
 */
public final class LocaleListCompat {
    private final LocaleList list;

    LocaleListCompat(LocaleList list) {
        this.list = list;
    }

    public boolean isEmpty() {
        return list.isEmpty();
    }

    public Locale get(int index) {
        return list.get(index);
    }
}
