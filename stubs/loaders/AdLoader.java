// Stand-in for the ads SDK's interstitial ad; showing reports it opened and dismissed at once.
package loaders;

import android.app.Activity;

import tasks.ActionTask;

public final class AdLoader {
  private ActionTask callback;

  public void setCallback(ActionTask callback) {
    this.callback = callback;
  }

  public void show(Activity activity) {
    callback.onAdOpened();
    callback.onAdClosed();
  }
}
