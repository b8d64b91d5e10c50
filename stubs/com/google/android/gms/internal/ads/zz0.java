// Stand-in for the ads SDK's future callback: success m, failure O.
package com.google.android.gms.internal.ads;

public interface zz0 {
    void m(Object result);

    void O(Throwable t);
}
