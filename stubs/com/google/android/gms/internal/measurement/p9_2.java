// Stand-in for a measurement SDK flag check.
package com.google.android.gms.internal.measurement;

public final class p9_2 {
    public static boolean c() {
        return false;
    }
}
