// Stand-in for the ads SDK's AdLoadCallback: j = onAdFailedToLoad, k = onAdLoaded.
package com.google.android.gms.internal.ads;

import v4.AdRequestData;

public abstract class i11 {
  public abstract void j(AdRequestData error);

  public abstract void k(Object ad);
}
