/*
 * Receives a rewarded-ad load for an AdsManager. On success the value is cast to rp and stored as
 * rewardedAd. On failure, RESPONSE_LOAD_FAILED is reported with the activity.
 */
package ads;

import com.brilelin.ovpn.helpers.AdsManager;
import com.google.android.gms.internal.ads.i11;
import com.google.android.gms.internal.ads.rp;

import strings.StringDecoder;
import android.app.Activity;
import com.google.android.gms.ads.LoadAdError;

public final class AdResponseCallback extends i11 {

  public final Activity adUnit;
  public final AdsManager manager;

  public AdResponseCallback(AdsManager manager, Activity adUnit) {
    super();
    this.manager = manager;
    this.adUnit = adUnit;
  }

  @Override
  public final void j(LoadAdError error) {
    StringDecoder.decode(-54458498461442L);
    // A failure leaves any earlier rewardedAd in place.
    manager.report(AdEvent.RESPONSE_LOAD_FAILED, new Object[] {adUnit});
  }

  @Override
  public final void k(Object event) {
    rp data = (rp) event;
    StringDecoder.decode(-54445613559554L);
    // A loaded rewarded ad replaces any stored one, and nothing is reported.
    manager.rewardedAd = data;
  }
}
