// Stand-in for UMP's OnConsentFormLoadSuccessListener.
package async;

import app.callbacks.AdResult;

public interface ResultCallback {
    void setCallback(AdResult form);
}
