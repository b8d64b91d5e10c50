// Stand-in for UMP's UserMessagingPlatform: a form loads only when one is available.
package com.google.android.ump;

import android.content.Context;

import errors.AdError;
import listeners.FailListener;
import listeners.LoadListener;

public final class UserMessagingPlatform {
  private static final ConsentInformation INFO = new ConsentInformation();

  private UserMessagingPlatform() {}

  public static ConsentInformation getConsentInformation(Context context) {
    return INFO;
  }

  public static void loadConsentForm(Context context, LoadListener onLoaded, FailListener onFailed) {
    // Answers at once on the caller's thread, while UMP loads the form asynchronously.
    if (INFO.formAvailable) {
      onLoaded.onLoaded(new ConsentForm());
    } else {
      onFailed.onFailed(new AdError());
    }
  }
}
