// Stand-in for the ads SDK's NativeAd; a() is destroy().
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {
  public abstract void a();
}
