// Stand-in for ViewCompat: view tags and the window-insets listener hook.
package viewsupport;

import android.view.View;
import java.util.WeakHashMap;

public final class ViewSupport {
    public static WeakHashMap viewTags = new WeakHashMap<>();

    /**
     * A null listener is not cleared here, unlike ViewCompat.
     */
    public static void setInsetsListener(View view, InsetsListener listener) {
        view.setOnApplyWindowInsetsListener((v, insets) ->
                listener.onApplyWindowInsets(v, new WindowInsetsData(insets)).insets);
    }
}
