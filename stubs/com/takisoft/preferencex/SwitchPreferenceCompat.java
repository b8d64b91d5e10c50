// Stand-in for com.takisoft.preferencex.SwitchPreferenceCompat; hands on to android.preference.SwitchPreference.
package com.takisoft.preferencex;

import android.content.Context;
import android.preference.SwitchPreference;
import android.util.AttributeSet;

public class SwitchPreferenceCompat extends SwitchPreference {
    public SwitchPreferenceCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
