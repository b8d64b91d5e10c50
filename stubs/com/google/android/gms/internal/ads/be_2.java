// Stand-in for the ads SDK's flag table.
package com.google.android.gms.internal.ads;

public final class be_2 {
    public static final xd_2 Y8 = new xd_2(Boolean.FALSE);
}
