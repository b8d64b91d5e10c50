/*
 * Coordinates all full-screen ads through one lazily created instance. attach or resetGdpr loads
 * the consent form; once its outcome is known, proceed starts the ads SDK a single time. After
 * that, preload fills the two interstitial slots and the rewarded ad, and loadAd fetches the
 * app-open ad. showAd takes whatever is ready, primary slot first, and keeps the caller's
 * completion in pending; afterAd, handleShowFailure and the after methods run pending once and
 * refill what was used. Every load and show is gated by adsAllowed, which reads the premium and
 * ads-disabled flags that BillingManager and the remote state set.
 */
package com.brilelin.ovpn.helpers;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.internal.ads.oa_2;
import com.google.android.gms.internal.ads.rp;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import java.util.List;

import ads.AdDismissTask;
import ads.AdEvent;
import ads.AdEventHandler;
import ads.AdLoadCallback;
import ads.AdLoaderTask;
import ads.AdPlacement;
import ads.AdResponseCallback;
import ads.AdShower;
import ads.AppConfig;
import ads.AppPrefs;
import ads.RequestConfigUpdater;
import com.google.android.ump.ConsentForm;
import functions.Completion;
import loaders.AdLoader;
import logging.AppLogger;
import strings.StringDecoder;

/**
 * The app's ad manager: consent first, then the ads SDK, two interstitial slots, a rewarded ad and
 * the app-open ad. Premium users and remotely disabled ads get none.
 */
public final class AdsManager {
  public static final Companion Companion = new Companion();
  public static List<String> bidders;

  /**
   * These keys name the preferences that hold the unit ids. unitId gives null when a key has no
   * non-empty value, which switches that ad kind off.
   */
  private static final long INTERSTITIAL_ID = -63104267628290L;
  private static final long APP_OPEN_ID = -63168692137730L;
  private static final long REWARDED_ID = -63314721025794L;
  /**
   * Four hours: 4 × 60 × 60 × 1000 = 14,400,000 ms. A cached app-open ad younger than this is not
   * reloaded.
   */
  private static final long APP_OPEN_MAX_AGE = 14400000L;
  /**
   * Created by getInstance under the class lock, so concurrent first calls still get one object.
   */
  private static AdsManager instance;

  /**
   * While true, showAd shows nothing and runs the completion at once, and afterAd leaves pending
   * alone.
   */
  public boolean isAdShowing;
  public boolean appOpenEnabled;
  /**
   * Together with cachedAdLoadedAt, decides freshness in loadAd.
   */
  public oa_2 cachedAd;
  public long cachedAdLoadedAt;
  public ConsentForm consentForm;
  public rp rewardedAd;
  public long rewardedAdClearedAt;
  public AdLoader primaryLoader;
  public AdLoader secondaryLoader;
  public AdView bannerAd;
  public NativeAd nativeAd;
  /**
   * Set once by proceed and never cleared, so the SDK is initialized at most once per process.
   * canLoad requires it, so no load starts before the consent step ends.
   */
  private boolean initialized;
  /**
   * The one completion waiting on an ad. runPending clears it before running it, so it runs at
   * most once even when several callbacks report.
   */
  private Completion pending;

  public static final class Companion {
    private Companion() {}
  }

  public static synchronized AdsManager getInstance() {
    if (instance == null) {
      instance = new AdsManager();
    }
    return instance;
  }

  public static void showAd(Activity activity) {
    getInstance().showAd(activity, null);
  }

  public void attach(Activity activity) {
    loadConsentForm(activity, false);
  }

  public void resetGdpr(Activity activity) {
    UserMessagingPlatform.getConsentInformation(activity).reset();
    loadConsentForm(activity, true);
  }

  private void loadConsentForm(Activity activity, boolean always) {
    // The same handler is passed as both listeners; the lambda it carries leads to
    // showConsentForm.
    AdEventHandler handler = new AdEventHandler(this, () -> showConsentForm(activity, always));
    UserMessagingPlatform.loadConsentForm(activity, handler, handler);
  }

  private void showConsentForm(Activity activity, boolean always) {
    int status = UserMessagingPlatform.getConsentInformation(activity).getConsentStatus();
    // The form is shown when one has loaded and either resetGdpr forced it or consent is still
    // required; otherwise the flow goes straight to proceed. Example: status OBTAINED with always
    // false skips the form.
    if (consentForm != null && (always || status == ConsentInformation.ConsentStatus.REQUIRED)) {
      consentForm.show(activity, error -> new AdShower(this, activity).showAdUnit(error));
    } else {
      proceed(activity);
    }
  }

  /** The consent step is over: start the ads SDK once, then load the ads. */
  public void proceed(Activity activity) {
    // Returns early on a second call or when ads are not allowed, so repeated consent results do
    // not start the SDK again.
    if (initialized || !adsAllowed()) {
      return;
    }
    initialized = true;
    // canLoad already passes from this point, but the loads sit in the callback so they run after
    // initialization completes.
    MobileAds.initialize(activity, status -> {
      RequestConfigUpdater.updateRequestConfiguration(status);
      preload(activity);
      loadAd(AdPlacement.START, activity);
    });
  }

  /** The consent form failed: drop it so that it loads again next time, and go on. */
  public void proceedAfterError(Activity activity, Completion action) {
    // Clearing the form makes showConsentForm take the proceed branch if it runs again without a
    // new load.
    consentForm = null;
    action.run();
  }

  public void resume(Activity activity) {
    preload(activity);
  }

  public void loadAd(AdPlacement placement, Context context) {
    // appOpenEnabled is refreshed on every call from whether a unit id is configured.
    String unit = unitId(APP_OPEN_ID);
    appOpenEnabled = unit != null;
    // Example: an ad loaded three hours ago is fresh and is kept; at five hours, or with no cached
    // ad, a new load starts.
    boolean fresh = cachedAd != null && System.currentTimeMillis() - cachedAdLoadedAt < APP_OPEN_MAX_AGE;
    if (appOpenEnabled && canLoad() && !fresh) {
      MobileAds.load(context, unit, new AdLoadCallback(this, context));
    }
  }

  /** Shows a loaded ad, then runs completion (at once when no ad can be shown). */
  public void showAd(Activity activity, Completion completion) {
    if (!isAdShowing && adsAllowed()) {
      // The primary slot wins. The taken slot is cleared before showing, so preload can refill it
      // and the same ad is not shown twice.
      AdLoader ad = primaryLoader != null ? primaryLoader : secondaryLoader;
      if (ad != null) {
        if (ad == primaryLoader) {
          primaryLoader = null;
        } else {
          secondaryLoader = null;
        }
        // Without a completion no dismiss callback is set, so nothing waits for this ad.
        if (completion != null) {
          pending = completion;
          ad.setCallback(new AdDismissTask(this, activity, completion));
        }
        ad.show(activity);
        return;
      }
      // The rewarded ad is used only when no interstitial is ready and there is a completion to
      // run afterwards.
      rp reward = rewardedAd;
      if (reward != null && completion != null) {
        rewardedAd = null;
        pending = completion;
        reward.setCallback(new AdDismissTask(this, activity, completion));
        // This handler also runs pending. Whichever of it and the dismiss callback fires first
        // runs the completion, and the other finds pending empty.
        reward.show(activity, new AdEventHandler(this, this::runPending));
        return;
      }
    }
    // Reached when ads are off, one is already showing, or nothing is loaded; the completion still
    // runs so the caller's flow goes on.
    if (completion != null) {
      completion.run();
    }
  }

  public void afterPrimaryAd(Activity activity) {
    loadSlot(activity, 0);
  }

  public void afterSecondaryAd(Activity activity) {
    loadSlot(activity, 1);
  }

  public void afterCachedAd(Activity activity) {
    loadAd(AdPlacement.START, activity);
  }

  /** Runs after an ad shown by showAd opened, failed or closed; once closed, the completion runs. */
  public void afterAd(Activity activity) {
    // While an ad is open isAdShowing stays true and pending waits; once the flag is false again
    // the completion runs.
    if (!isAdShowing) {
      runPending();
    }
    preload(activity);
  }

  public void handleShowFailure(Activity activity, Completion completion) {
    // Only the completion still pending is run, so a failure report for a show that already
    // finished or was replaced does nothing.
    if (pending == completion) {
      runPending();
    }
  }

  public void report(AdEvent event, Object... args) {
    AppLogger.debug("Ad load failed: " + event);
  }

  private void runPending() {
    Completion completion = pending;
    pending = null;
    if (completion != null) {
      completion.run();
    }
  }

  /**
   * Each load is skipped when its slot is full, its unit id is missing or loading is not allowed,
   * so calling this with everything loaded starts no requests.
   */
  private void preload(Activity activity) {
    loadSlot(activity, 0);
    loadSlot(activity, 1);
    String unit = unitId(REWARDED_ID);
    if (unit != null && rewardedAd == null && canLoad()) {
      MobileAds.load(activity, unit, new AdResponseCallback(this, activity));
    }
  }

  private void loadSlot(Activity activity, int kind) {
    String unit = unitId(INTERSTITIAL_ID);
    // kind 0 checks primaryLoader and kind 1 checks secondaryLoader; both slots use the same
    // interstitial unit.
    if (unit != null && (kind == 0 ? primaryLoader : secondaryLoader) == null && canLoad()) {
      MobileAds.load(activity, unit, new AdLoaderTask(this, activity, kind));
    }
  }

  private boolean canLoad() {
    return initialized && adsAllowed();
  }

  private static boolean adsAllowed() {
    AppConfig.State state = AppConfig.INSTANCE.getState();
    // Read on every call, so a premium result recorded by BillingManager stops later loads and
    // shows at once.
    return !state.premium && !state.adsDisabled;
  }

  private static String unitId(long key) {
    String id = AppPrefs.getPreferences().getString(StringDecoder.decode(key), null);
    // An empty stored id counts as missing.
    return id == null || id.isEmpty() ? null : id;
  }
}
