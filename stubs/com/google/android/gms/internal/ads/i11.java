// Stand-in for the ads SDK's AdLoadCallback: j = onAdFailedToLoad, k = onAdLoaded.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.LoadAdError;

public abstract class i11 {
  public abstract void j(LoadAdError error);

  public abstract void k(Object ad);
}
