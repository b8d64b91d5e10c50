// Stand-in for a measurement SDK flag holder.
package com.google.android.gms.internal.measurement;

public final class m7_2 {
    public static final m7_2 A = new m7_2();
    public final Holder z = new Holder();

    public static final class Holder {
        private final n7_2 flags = new n7_2();

        public Object a() {
            return flags;
        }
    }
}
