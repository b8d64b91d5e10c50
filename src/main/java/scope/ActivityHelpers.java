/*
 * getScope returns the activity's lifecycleScope, whose coroutines are cancelled when the activity
 * is destroyed. findView searches each child's subtree in order and returns the first match.
 */
package scope;

import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;

import kotlinx.coroutines.CoroutineScope;

/** The activity's lifecycle scope and the view-binding child lookup. */
public final class ActivityHelpers {
    public static CoroutineScope getScope(ComponentActivity owner) {
        return owner.lifecycleScope;
    }

    /** Finds the view with this id among the root's children; null when there is none. */
    public static View findView(View root, int id) {
        // The root itself is never matched: a plain View root gives null even when its own id
        // equals id.
        if (!(root instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) root;
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
