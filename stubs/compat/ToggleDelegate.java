// Stand-in for ActionBarDrawerToggle.Delegate over the activity's platform action bar (none with this theme).
package compat;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.drawable.Drawable;

public class ToggleDelegate {
    private final Activity activity;

    public ToggleDelegate(Activity activity) {
        this.activity = activity;
    }

    public boolean isNavigationVisible() {
        ActionBar bar = activity.getActionBar();
        return bar != null && (bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
    }

    public void setUpIndicator(Drawable indicator, int contentDescRes) {
        ActionBar bar = activity.getActionBar();
        if (bar != null) {
            bar.setHomeAsUpIndicator(indicator);
            bar.setHomeActionContentDescription(contentDescRes);
        }
    }
}
