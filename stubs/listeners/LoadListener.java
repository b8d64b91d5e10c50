// Stand-in for UMP's OnConsentFormLoadSuccessListener.
package listeners;

import com.google.android.ump.ConsentForm;

public interface LoadListener {
  void onLoaded(ConsentForm form);
}
