// Stand-in for UMP's OnConsentFormLoadSuccessListener (the same listener as listeners.LoadListener).
package async;

import com.google.android.ump.ConsentForm;
import listeners.LoadListener;

public interface ResultCallback extends LoadListener {
    void setCallback(ConsentForm form);

    @Override
    default void onLoaded(ConsentForm form) {
        setCallback(form);
    }
}
