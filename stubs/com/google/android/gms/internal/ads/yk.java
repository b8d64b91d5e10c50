// Stand-in for the ads SDK's remote mediation adapter listener: e1 = opened, o = closed.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

public interface yk {
  void e1() throws RemoteException;

  void o() throws RemoteException;
}
