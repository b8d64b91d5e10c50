// Stand-in for androidx.preference.ListPreference; hands on to android.preference.ListPreference.
package androidx.preference;

import android.content.Context;
import android.util.AttributeSet;

public class ListPreference extends android.preference.ListPreference {
    public ListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
