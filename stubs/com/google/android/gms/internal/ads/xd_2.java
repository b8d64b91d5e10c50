// Stand-in for an ads SDK flag with its default value.
package com.google.android.gms.internal.ads;

public final class xd_2 {
    public final Object a;

    public xd_2(Object defaultValue) {
        this.a = defaultValue;
    }
}
