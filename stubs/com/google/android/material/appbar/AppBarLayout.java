// Stand-in for com.google.android.material.appbar.AppBarLayout: a vertical LinearLayout that keeps the window
// insets through MultiTypeWrapper's insets role.
package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.wrapper.MultiTypeWrapper;
import viewsupport.ViewSupport;
import viewsupport.WindowInsetsData;

/**
 * There is no scroll behavior, so it never collapses or lifts, unlike material's.
 */
public class AppBarLayout extends LinearLayout {
    /** The last window insets kept. */
    public WindowInsetsData F;
    /** The status-bar foreground. */
    public Object T;

    public AppBarLayout(Context context) {
        this(context, null);
    }

    public AppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        ViewSupport.setInsetsListener(this, new MultiTypeWrapper(0, this));
    }

    public int getTopInset() {
        return F != null ? F.getTop() : 0;
    }
}
