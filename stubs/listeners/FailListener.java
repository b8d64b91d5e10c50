// Stand-in for UMP's OnConsentFormLoadFailureListener.
package listeners;

import errors.AdError;

public interface FailListener {
  void onFailed(AdError error);
}
