// Stand-in for the ads SDK's app-open ad; showing reports it opened and dismissed at once.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import tasks.ActionTask;
import wrappers.ActivityWrapper;

public final class oa_2 {
  public final Client a = new Client();
  public final Callbacks b = new Callbacks();

  public static final class Callbacks {
    public ActionTask z;
  }

  public static final class Client {
    public void a1(ActivityWrapper activity, Callbacks callbacks) throws RemoteException {
      if (callbacks.z != null) {
        callbacks.z.onAdOpened();
        callbacks.z.onAdClosed();
      }
    }
  }
}
