// Stand-in for androidx.fragment.app.FragmentContainerView: a FrameLayout that holds fragment views.
package androidx.fragment.app;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Any child view is accepted, unlike androidx, which throws for views not tied to a fragment.
 */
public class FragmentContainerView extends FrameLayout {
    public FragmentContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
