// Stand-in for the ads SDK's RequestConfiguration.
package com.google.android.gms.ads;

import java.util.List;

/**
 * Public fields and constructor replace the SDK's builder and getters.
 */
public final class RequestConfiguration {
  public final int childDirectedTag;
  public final int underAgeTag;
  public final String maxAdContentRating;
  public final List<String> testDeviceIds;

  public RequestConfiguration(int childDirectedTag, int underAgeTag, String maxAdContentRating, List<String> testDeviceIds) {
    this.childDirectedTag = childDirectedTag;
    this.underAgeTag = underAgeTag;
    this.maxAdContentRating = maxAdContentRating;
    this.testDeviceIds = testDeviceIds;
  }
}
