/*
 * Captures an ads manager and an activity so that a completion callback can resume ad start-up
 * later. run calls proceed on the stored manager with the stored activity every time it is
 * invoked.
 */
package ads;

import android.app.Activity;

import com.brilelin.ovpn.helpers.AdsManager;

import functions.Completion;

/** Goes on with the ads start-up for the activity once the consent form has reported an error. */
public final class PendingAdAction implements Completion {
  public final AdsManager manager;
  public final Activity activity;
  public final int kind;

  public PendingAdAction(AdsManager manager, Activity activity, int kind) {
    this.manager = manager;
    this.activity = activity;
    this.kind = kind;
  }

  @Override
  public void run() {
    manager.proceed(activity);
  }
}
