// Stand-in for com.takisoft.preferencex.PreferenceCategory; an android.preference.PreferenceCategory with
// the androidx visibility flag.
package com.takisoft.preferencex;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;

public class PreferenceCategory extends android.preference.PreferenceCategory {
    private boolean visible;

    public PreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
        visible = Preference.visibleIn(attrs);
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * Only stored; rows are hidden when the fragment builds its list, unlike androidx.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
