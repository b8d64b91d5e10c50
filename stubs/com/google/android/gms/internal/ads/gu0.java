// Stand-in for an ads SDK overlay event: its code and overlay session id.
package com.google.android.gms.internal.ads;

public final class gu0 {
    public final int a;
    public final String b;

    public gu0(int a, String b) {
        this.a = a;
        this.b = b;
    }
}
