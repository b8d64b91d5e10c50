/*
 * Receives the load result for the primary ad when kind is 0 and for the secondary ad otherwise.
 * On success the AdLoader gets an AdCallbackTask of the matching kind as its callback and is
 * stored on the manager. On failure the matching LOAD_FAILED event is reported with the activity.
 */
package ads;

import com.brilelin.ovpn.helpers.AdsManager;
import com.google.android.gms.internal.ads.i11;

import loaders.AdLoader;
import strings.StringDecoder;
import android.app.Activity;
import com.google.android.gms.ads.LoadAdError;

public final class AdLoaderTask extends i11 {

  public final Activity adUnit;
  public final AdsManager manager;
  public final int kind;

  public AdLoaderTask(AdsManager manager, Activity adUnit, int kind) {
    super();
    this.kind = kind;
    this.manager = manager;
    this.adUnit = adUnit;
  }

  @Override
  public final void j(LoadAdError error) {
    switch (kind) {
      case 0: {
        StringDecoder.decode(-54243750096642L);
        manager.report(AdEvent.PRIMARY_LOAD_FAILED, new Object[] {adUnit});
        break;
      }
      default: {
        StringDecoder.decode(-54342534344450L);
        manager.report(AdEvent.SECONDARY_LOAD_FAILED, new Object[] {adUnit});
        break;
      }
    }
  }

  /**
   * The callback is attached before the loader is stored, so the stored loader already reports to
   * the manager. Any kind other than 0 maps to the secondary path; for example, kind 1 and kind 5
   * both install an AdCallbackTask of kind 1.
   */
  public final void registerLoader(AdLoader data) {
    switch (kind) {
      case 0: {
        StringDecoder.decode(-54230865194754L);
        data.setCallback(new AdCallbackTask(manager, adUnit, 0));
        manager.primaryLoader = data;
        break;
      }
      default: {
        StringDecoder.decode(-54329649442562L);
        data.setCallback(new AdCallbackTask(manager, adUnit, 1));
        manager.secondaryLoader = data;
        break;
      }
    }
  }

  @Override
  public final void k(Object event) {
    switch (kind) {
      case 0: {
        // Both branches cast the result to AdLoader, so a result of any other type throws
        // ClassCastException here.
        registerLoader((AdLoader) event);
        break;
      }
      default: {
        registerLoader((AdLoader) event);
        break;
      }
    }
  }
}
