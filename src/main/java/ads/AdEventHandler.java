package ads;

import com.brilelin.ovpn.helpers.AdsManager;
import com.google.android.gms.internal.ads.gw;

import com.google.android.ump.ConsentForm;
import checks.Checks;
import errors.AdError;
import functions.Completion;
import listeners.FailListener;
import listeners.LoadListener;
import strings.StringDecoder;
import v4.ResultListener;

public final class AdEventHandler implements LoadListener, FailListener, ResultListener {

  public final AdsManager manager;
  public final Completion completion;

  public AdEventHandler(AdsManager manager, Completion completion) {
    this.manager = manager;
    this.completion = completion;
  }

  @Override
  public final void onLoaded(ConsentForm form) {
    Checks.checkNotNull(StringDecoder.decode(-57671133998850L), manager);
    Checks.checkNotNull(StringDecoder.decode(-57701198769922L), completion);
    // The form is stored before completion runs, so the completion sees the loaded form.
    manager.consentForm = form;
    completion.run();
  }

  @Override
  public final void onFailed(AdError error) {
    Checks.checkNotNull(StringDecoder.decode(-57787098115842L), manager);
    Checks.checkNotNull(StringDecoder.decode(-57817162886914L), completion);
    // A failure clears any earlier form, so completion never sees a stale one.
    manager.consentForm = null;
    completion.run();
  }

  @Override
  public final void onResult(gw event) {
    Checks.checkNotNull(StringDecoder.decode(-54578757545730L), manager);
    Checks.checkNotNull(StringDecoder.decode(-54608822316802L), completion);
    StringDecoder.decode(-54651771989762L);
    // The rewarded ad is dropped and the time of clearing recorded before completion runs.
    manager.rewardedAd = null;
    manager.rewardedAdClearedAt = System.currentTimeMillis();
    completion.run();
  }

  /**
   * Same effect as onFailed, without an error argument.
   */
  public final void clearAdAndNotify() {
    Checks.checkNotNull(StringDecoder.decode(-57555169881858L), manager);
    Checks.checkNotNull(StringDecoder.decode(-57585234652930L), completion);
    manager.consentForm = null;
    completion.run();
  }
}
