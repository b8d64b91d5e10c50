// Stand-in for the ads SDK's mediation interstitial listener; A is the remote listener.
package com.google.android.gms.internal.ads;

import mediation.AdHolder;

public final class in implements AdHolder {
  public final Object A;

  public in(Object remote) {
    this.A = remote;
  }
}
