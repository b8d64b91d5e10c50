// Stand-in for tink's shaded protobuf ByteString: immutable bytes.
package com.google.crypto.tink.shaded.protobuf;

public final class k_2 {
    final byte[] bytes;

    public k_2(byte[] bytes) {
        this.bytes = bytes.clone();
    }
}
