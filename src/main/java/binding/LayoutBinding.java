/*
 * IntroActivity implements it with a lambda that returns a single ProgressBar.
 */
package binding;

import android.view.View;

/** A view binding: the root of the inflated layout. */
public interface LayoutBinding {
    View getRoot();
}
