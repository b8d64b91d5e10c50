// Stand-in for the ads SDK's OnUserEarnedRewardListener.
package v4;

import com.google.android.gms.internal.ads.gw;

public interface ResultListener {
  void onResult(gw reward);
}
