/*
 * Relays ad lifecycle events to one of two receivers, chosen by kind. Kinds 0 to 2 update an
 * AdsManager's isAdShowing flag and may call its follow-up step with the stored Activity. Any
 * other kind forwards open and close through the mediation holder's listener. Kinds 0 and 1
 * continue on open and on failure, while kind 2 continues only on close, after dropping the cached
 * ad.
 */
package ads;

import android.os.RemoteException;

import com.brilelin.ovpn.helpers.AdsManager;
import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.internal.ads.in;
import com.google.android.gms.internal.ads.yk;

import adlog.Log2;
import adstate.LoadState;
import app.callbacks.ThreadCheck;
import mediation.AdHolder;
import strings.StringDecoder;
import tasks.ActionTask;
import android.app.Activity;

/**
 * kind selects the branch and how target and data are cast. Kinds 0 to 2 expect an AdsManager and
 * an Activity; any other value expects an adapter and an AdHolder.
 */
public final class AdCallbackTask extends ActionTask {

  public final Object data;
  public final Object target;
  // 3 marks the variant built for a mediation adapter
  public final int kind;

  /**
   * Callers pass kind 0, 1 or 2 here, because the other branch of every callback casts data to
   * AdHolder.
   */
  public AdCallbackTask(AdsManager manager, Activity activity, int kind) {
    super();
    this.kind = kind;
    this.target = manager;
    this.data = activity;
  }

  /**
   * Kind is fixed at 3, so every callback of this instance takes the default branch.
   */
  public AdCallbackTask(AbstractAdViewAdapter holder, AdHolder hold) {
    super();
    this.kind = 3;
    this.target = holder;
    this.data = hold;
  }

  @Override
  public final void onAdOpened() {
    switch (kind) {
      case 0: {
        AdsManager manager = (AdsManager) target;
        manager.isAdShowing = true;
        manager.afterPrimaryAd((Activity) data);
        break;
      }
      case 1: {
        AdsManager manager = (AdsManager) target;
        manager.isAdShowing = true;
        manager.afterSecondaryAd((Activity) data);
        break;
      }
      case 2: {
        AdsManager manager = (AdsManager) target;
        manager.isAdShowing = true;
        break;
      }
      default: {
        in listener = (in) ((AdHolder) data);
        // The main-thread check runs before the remote call. A RemoteException is only logged, so
        // the event is dropped rather than thrown back to the ad SDK.
        ThreadCheck.checkMainThread("#008 Must be called on the main UI thread.");
        Log2.logInfo("Adapter called onAdOpened.");
        try {
          ((yk) listener.A).e1();
        } catch (RemoteException e) {
          Log2.logError("#007 Could not call remote method.", e);
        }
        break;
      }
    }
  }

  @Override
  public final void onAdClosed() {
    switch (kind) {
      case 0: {
        ((AdsManager) target).isAdShowing = false;
        break;
      }
      case 1: {
        AdsManager manager = (AdsManager) target;
        manager.isAdShowing = false;
        break;
      }
      case 2: {
        AdsManager manager = (AdsManager) target;
        // The cached ad is cleared and the flag reset before afterCachedAd runs, so the follow-up
        // starts with no cached ad stored.
        manager.cachedAd = null;
        manager.isAdShowing = false;
        manager.afterCachedAd((Activity) data);
        break;
      }
      default: {
        in listener = (in) ((AdHolder) data);
        ThreadCheck.checkMainThread("#008 Must be called on the main UI thread.");
        Log2.logInfo("Adapter called onAdClosed.");
        try {
          ((yk) listener.A).o();
        } catch (RemoteException e) {
          Log2.logError("#007 Could not call remote method.", e);
        }
        break;
      }
    }
  }

  /**
   * The LoadState is not read, and isAdShowing is left unchanged. Kinds 0 and 1 still run their
   * follow-up step, so the flow moves on past a failed ad. Kind 2 and the adapter kind only decode
   * a string.
   */
  @Override
  public final void onAdFailed(LoadState data) {
    switch (kind) {
      case 0: {
        StringDecoder.decode(-54196505456386L);
        AdsManager manager = (AdsManager) target;
        Activity request = (Activity) this.data;
        manager.afterPrimaryAd(request);
        break;
      }
      case 1: {
        StringDecoder.decode(-54295289704194L);
        AdsManager manager = (AdsManager) target;
        Activity request = (Activity) this.data;
        manager.afterSecondaryAd(request);
        break;
      }
      case 2: {
        StringDecoder.decode(-54510038068994L);
        break;
      }
      default: {
        break;
      }
    }
  }
}
