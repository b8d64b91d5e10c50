/*
 * Receives the outcome of a cached-ad load for an AdsManager. On success the loaded value, cast to
 * oa_2, is stored as cachedAd, and its load time is stored in milliseconds since the epoch. On
 * failure, CACHED_LOAD_FAILED is reported with the context as the only argument.
 */
package ads;

import android.content.Context;

import com.brilelin.ovpn.helpers.AdsManager;
import com.google.android.gms.internal.ads.i11;
import com.google.android.gms.internal.ads.oa_2;

import strings.StringDecoder;
import com.google.android.gms.ads.LoadAdError;

public final class AdLoadCallback extends i11 {

  public final Context context;
  public final AdsManager manager;

  public AdLoadCallback(AdsManager manager, Context context) {
    super();
    this.manager = manager;
    this.context = context;
  }

  @Override
  public final void j(LoadAdError error) {
    StringDecoder.decode(-54093426241282L);
    manager.report(AdEvent.CACHED_LOAD_FAILED, new Object[] {context});
  }

  @Override
  public final void k(Object event) {
    oa_2 data = (oa_2) event;
    StringDecoder.decode(-54050476568322L);
    manager.cachedAd = data;
    manager.cachedAdLoadedAt = System.currentTimeMillis();
  }
}
