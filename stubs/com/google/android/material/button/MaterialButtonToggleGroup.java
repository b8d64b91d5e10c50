// Stand-in for material MaterialButtonToggleGroup.
package com.google.android.material.button;

import android.content.Context;
import android.widget.LinearLayout;

public class MaterialButtonToggleGroup extends LinearLayout {
    /**
     * A plain LinearLayout with no checked-button tracking, unlike material.
     */
    public MaterialButtonToggleGroup(Context context) {
        super(context);
    }
}
