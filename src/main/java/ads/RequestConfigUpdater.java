/*
 * Builds a request configuration whose bidder list copies AdsManager.bidders, or is empty when
 * that list is null. It then swaps the new configuration into the MobileAdsClient singleton while
 * holding the client's lock. The new configuration is pushed to the ads service only when a
 * service is connected and the replaced configuration had a tag set.
 */
package ads;

import android.os.RemoteException;

import com.brilelin.ovpn.helpers.AdsManager;

import adlog.Log2;
import config.ConfigCallback;
import mobileads.IAdsService;
import mobileads.MobileAdsClient;
import mobileads.RequestConfigParcel;
import strings.StringDecoder;
import com.google.android.gms.ads.RequestConfiguration;

import java.util.ArrayList;
import java.util.List;

public final class RequestConfigUpdater {

  /**
   * Updates {@link RequestConfiguration}.
   */
  public static void updateRequestConfiguration(ConfigCallback listener) {
    StringDecoder.decode(-53801368465154L);
    ArrayList<String> allInstalledBidders = new ArrayList<>();
    List<String> allBidders = AdsManager.bidders;
    allInstalledBidders.clear();
    if (allBidders != null) {
      allInstalledBidders.addAll(allBidders);
    }
    // Both tags are -1, the value that the check below treats as unset.
    RequestConfiguration newConfiguration =
        new RequestConfiguration(-1, -1, null, allInstalledBidders);
    StringDecoder.decode(-53831433236226L);
    MobileAdsClient client = MobileAdsClient.getInstance();
    // The old configuration is read and the new one written in one locked step, so other code
    // holding client.lock never sees a half-done swap.
    synchronized (client.lock) {
      RequestConfiguration currentConfiguration = (RequestConfiguration) client.requestConfiguration;
      client.requestConfiguration = newConfiguration;
      // only an already connected service is told about the change
      if (client.service == null) {
        return;
      } else if (currentConfiguration.childDirectedTag != -1 || currentConfiguration.underAgeTag != -1) {
        try {
          ((IAdsService) client.service).setRequestConfiguration(new RequestConfigParcel(newConfiguration));
        } catch (RemoteException e) {
          // The local configuration stays replaced even when the remote call fails, so the two can
          // differ afterwards.
          Log2.logWarning("Unable to set request configuration parcel.", e);
        }
      }
    }
  }
}
