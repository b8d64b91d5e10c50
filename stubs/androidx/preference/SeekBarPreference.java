// Stand-in for androidx.preference.SeekBarPreference; hands on to android.preference.SeekBarPreference.
package androidx.preference;

import android.content.Context;
import android.util.AttributeSet;

public class SeekBarPreference extends android.preference.SeekBarPreference {
    public SeekBarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
