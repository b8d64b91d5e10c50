// Stand-in for the ads SDK's MobileAds client singleton; no service is ever connected.
package mobileads;

import java.util.ArrayList;

import com.google.android.gms.ads.RequestConfiguration;

public final class MobileAdsClient {
  private static final MobileAdsClient INSTANCE = new MobileAdsClient();

  public final Object lock = new Object();
  public Object requestConfiguration = new RequestConfiguration(-1, -1, null, new ArrayList<>());
  public Object service;

  public static MobileAdsClient getInstance() {
    return INSTANCE;
  }
}
