/*
 * Offers static helpers that remove a view from the layout and assert that the caller is on the
 * main looper.
 */
package app.callbacks;

import android.os.Looper;
import android.view.View;

/** Small view and thread helpers. */
public final class ThreadCheck {
    private ThreadCheck() {
    }

    public static void hide(View view) {
        view.setVisibility(View.GONE);
    }

    /** Throws IllegalStateException(message) when called off the main thread. */
    public static void checkMainThread(String message) {
        // Looper.myLooper is null on a thread that has no looper, and that case fails this check
        // as well.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException(message);
        }
    }
}
