/*
 * Splits one callback object into two targets: each loaded consent form is passed unchanged to the
 * first listener and each error to the second, with nothing held beyond these two fixed
 * references.
 */
package app.callbacks;

import listeners.FailListener;
import listeners.LoadListener;
import errors.AdError;
import com.google.android.ump.ConsentForm;

/** Forwards results to one listener and errors to another. */
public final class DualDispatcher implements LoadListener, FailListener {

    public final LoadListener primary;
    public final FailListener secondary;

    /**
     * Both arguments may be the same object if one class implements both listener interfaces.
     */
    public DualDispatcher(LoadListener primary, FailListener secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public final void onLoaded(ConsentForm event) {
        primary.onLoaded(event);
    }

    @Override
    public final void onFailed(AdError error) {
        secondary.onFailed(error);
    }
}
