// Stand-in for the ads SDK's banner AdView.
package com.google.android.gms.ads;

public class AdView {
  /**
   * Does nothing, whereas the SDK's destroy releases the ad.
   */
  public void destroy() {}
}
