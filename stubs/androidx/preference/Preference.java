// Stand-in for androidx.preference.Preference: the platform android.preference.Preference with the
// isPreferenceVisible attribute and visibility flag of androidx.
package androidx.preference;

import android.content.Context;
import android.util.AttributeSet;

public class Preference extends android.preference.Preference {
    private boolean visible;

    public Preference(Context context, AttributeSet attrs) {
        super(context, attrs);
        visible = visibleIn(attrs);
    }

    /** Reads app:isPreferenceVisible (default true). */
    public static boolean visibleIn(AttributeSet attrs) {
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("isPreferenceVisible".equals(attrs.getAttributeName(i))) {
                return attrs.getAttributeBooleanValue(i, true);
            }
        }
        return true;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        // Only stores the flag, while androidx also notifies the list so that the row hides or
        // shows.
        this.visible = visible;
    }

    public interface OnPreferenceChangeListener extends android.preference.Preference.OnPreferenceChangeListener {
    }
}
