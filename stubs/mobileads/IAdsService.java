// Stand-in for the ads SDK's remote ads service interface.
package mobileads;

import android.os.RemoteException;

public interface IAdsService {
  void setRequestConfiguration(RequestConfigParcel parcel) throws RemoteException;
}
