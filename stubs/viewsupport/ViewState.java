// Stand-in for ViewCompat's fitsSystemWindows.
package viewsupport;

import android.view.View;

public final class ViewState {
    public static boolean fitsSystemWindows(View view) {
        return view.getFitsSystemWindows();
    }
}
