// Stand-in for the ads SDK's RequestConfigurationParcel.
package mobileads;

import com.google.android.gms.ads.RequestConfiguration;

public final class RequestConfigParcel {
  public final RequestConfiguration configuration;

  public RequestConfigParcel(RequestConfiguration configuration) {
    this.configuration = configuration;
  }
}
