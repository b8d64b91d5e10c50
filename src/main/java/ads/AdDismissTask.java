/*
 * Drives an AdsManager through one ad display for a fixed activity. Each of the open, fail and
 * close events ends by calling afterAd with that activity. Open sets isAdShowing to true and close
 * sets it to false, while failure leaves it unchanged. On failure, handleShowFailure receives the
 * stored completion before afterAd runs.
 */
package ads;

import android.app.Activity;
import com.brilelin.ovpn.helpers.AdsManager;

import adstate.LoadState;
import functions.Completion;
import strings.StringDecoder;
import tasks.ActionTask;

public final class AdDismissTask extends ActionTask {

  public final Activity activity;
  public final Completion completion;
  public final AdsManager manager;

  public AdDismissTask(AdsManager manager, Activity activity, Completion completion) {
    super();
    this.manager = manager;
    this.activity = activity;
    this.completion = completion;
  }

  @Override
  public final void onAdOpened() {
    manager.isAdShowing = true;
    manager.afterAd(activity);
  }

  @Override
  public final void onAdFailed(LoadState data) {
    StringDecoder.decode(-54544397807362L);
    Completion completion = this.completion;
    manager.handleShowFailure(activity, completion);
    manager.afterAd(activity);
  }

  @Override
  public final void onAdClosed() {
    manager.isAdShowing = false;
    manager.afterAd(activity);
  }
}
