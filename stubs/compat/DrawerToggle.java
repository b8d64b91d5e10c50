// Stand-in for androidx.appcompat.app.ActionBarDrawerToggle: follows the drawer's slide with its arrow drawable.
package compat;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

public class DrawerToggle implements DrawerLayout.DrawerListener {
    public final DrawerLayout drawerLayout;
    public int openDescription;
    public int closeDescription;
    public boolean warnedNoIcon;
    public final ToggleDelegate delegate;
    public final Drawable arrowDrawable = new ColorDrawable();

    public DrawerToggle(Activity activity, DrawerLayout drawerLayout) {
        this.drawerLayout = drawerLayout;
        this.delegate = new ToggleDelegate(activity);
    }

    /** 0 shows the menu icon, 1 the arrow; kept as the drawable's level. */
    public void setPosition(float position) {
        // Progress is kept only as a ColorDrawable level, which draws no arrow, unlike the real
        // toggle's DrawerArrowDrawable.
        arrowDrawable.setLevel(Math.round(position * 10000));
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        setPosition(Math.min(1f, Math.max(0f, slideOffset)));
    }
}
