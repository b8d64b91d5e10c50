// Stand-in for UMP's ConsentForm: showing it gives consent and dismisses it at once.
package com.google.android.ump;

import android.app.Activity;

import java.util.function.Consumer;

import errors.AdError;

public class ConsentForm {
  public void show(Activity activity, Consumer<AdError> onDismissed) {
    UserMessagingPlatform.getConsentInformation(activity).setConsentStatus(ConsentInformation.ConsentStatus.OBTAINED);
    onDismissed.accept(null);
  }
}
