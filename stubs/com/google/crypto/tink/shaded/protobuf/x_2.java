// Stand-in for tink's shaded protobuf GeneratedMessageLite.Builder: copy-on-write over the message being built.
package com.google.crypto.tink.shaded.protobuf;

public class x_2 {
    public b_2 A;
    private boolean built;

    public x_2(b_2 message) {
        this.A = message;
    }

    public void c() {
        if (built) {
            A = A.copy();
            built = false;
        }
    }

    public Object a() {
        built = true;
        return A;
    }
}
