// Stand-in for the ads SDK's rewarded ad; showing opens, rewards and dismisses at once.
package com.google.android.gms.internal.ads;

import android.app.Activity;

import tasks.ActionTask;
import v4.ResultListener;

public final class rp {
  private ActionTask callback;

  public void setCallback(ActionTask callback) {
    this.callback = callback;
  }

  public void show(Activity activity, ResultListener listener) {
    // Needs setCallback first, while the SDK shows without one.
    callback.onAdOpened();
    listener.onResult(new gw());
    callback.onAdClosed();
  }
}
