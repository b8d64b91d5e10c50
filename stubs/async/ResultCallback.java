// Stand-in for UMP's OnConsentFormLoadSuccessListener (the same listener as listeners.LoadListener).
package async;

import app.callbacks.AdResult;
import listeners.LoadListener;

public interface ResultCallback extends LoadListener {
    void setCallback(AdResult form);

    @Override
    default void onLoaded(AdResult form) {
        setCallback(form);
    }
}
