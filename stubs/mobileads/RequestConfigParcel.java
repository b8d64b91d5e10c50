// Stand-in for the ads SDK's RequestConfigurationParcel.
package mobileads;

import v4.RequestConfiguration;

public final class RequestConfigParcel {
  public final RequestConfiguration configuration;

  public RequestConfigParcel(RequestConfiguration configuration) {
    this.configuration = configuration;
  }
}
