// Stand-in for UMP's ConsentForm: showing it gives consent and dismisses it at once.
package app.callbacks;

import android.app.Activity;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import java.util.function.Consumer;

import errors.AdError;

public class AdResult {
  public void show(Activity activity, Consumer<AdError> onDismissed) {
    UserMessagingPlatform.getConsentInformation(activity).setConsentStatus(ConsentInformation.ConsentStatus.OBTAINED);
    onDismissed.accept(null);
  }
}
