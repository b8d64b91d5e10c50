// Stand-in for UMP's OnConsentFormLoadSuccessListener.
package listeners;

import app.callbacks.AdResult;

public interface LoadListener {
  void onLoaded(AdResult form);
}
