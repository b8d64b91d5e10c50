// Stand-in for tink's shaded protobuf AbstractMessageLite: serialized size and copies of a message.
package com.google.crypto.tink.shaded.protobuf;

import app.wrapper.MultiTypeWrapper;
import java.io.OutputStream;

public abstract class b_2 implements Cloneable {

    public int b(e1_2 schema) {
        // Counts by writing the whole message, while protobuf's schema computes the size without
        // writing.
        int[] count = new int[1];
        o_2 counter = new o_2(new OutputStream() {
            @Override
            public void write(int b) {
                count[0]++;
            }
        });
        schema.j(this, new MultiTypeWrapper(counter));
        return count[0];
    }

    protected b_2 copy() {
        try {
            return (b_2) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
