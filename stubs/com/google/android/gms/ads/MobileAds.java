// Stand-in for the ads SDK's entry points (MobileAds.initialize and the formats' load calls). No network:
// a load reports no fill, unless a test put an ad under the unit id in fills.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.internal.ads.i11;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import config.ConfigCallback;

public final class MobileAds {
  public static final Map<String, Object> fills = new HashMap<>();

  private MobileAds() {}

  public static void initialize(Context context, Consumer<ConfigCallback> listener) {
    // Calls back at once on the caller's thread, while the SDK reports completion later.
    listener.accept(new ConfigCallback());
  }

  public static void load(Context context, String adUnitId, i11 callback) {
    Object ad = fills.remove(adUnitId);
    if (ad == null) {
      callback.j(new LoadAdError());
    } else {
      callback.k(ad);
    }
  }
}
