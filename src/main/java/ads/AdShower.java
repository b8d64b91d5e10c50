/*
 * Continues an ad flow once an earlier step reports its outcome. A null error calls proceed with
 * the activity. A non-null error calls proceedAfterError, which receives a kind-0 PendingAdAction
 * for the same manager and activity. Both fields are checked for null first.
 */
package ads;

import com.brilelin.ovpn.helpers.AdsManager;

import checks.Checks;
import errors.AdError;
import strings.StringDecoder;
import android.app.Activity;

public final class AdShower {

  public final Activity request;
  public final AdsManager manager;

  public AdShower(AdsManager manager, Activity request) {
    this.manager = manager;
    this.request = request;
  }

  public final void showAdUnit(AdError error) {
    Checks.checkNotNull(StringDecoder.decode(-57903062232834L), manager);
    Checks.checkNotNull(StringDecoder.decode(-57933127003906L), request);
    if (error == null) {
      manager.proceed(request);
    } else {
      manager.proceedAfterError(request, new PendingAdAction(manager, request, 0));
    }
  }
}
