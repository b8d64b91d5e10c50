// Stand-in for WindowInsetsCompat: wraps the platform insets, equal by value.
package viewsupport;

import android.view.WindowInsets;

public final class WindowInsetsData {
    public final WindowInsets insets;

    public WindowInsetsData(WindowInsets insets) {
        this.insets = insets;
    }

    public int getTop() {
        return insets.getSystemWindowInsetTop();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof WindowInsetsData && insets.equals(((WindowInsetsData) o).insets);
    }

    @Override
    public int hashCode() {
        return insets.hashCode();
    }
}
