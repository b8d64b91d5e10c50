// Stand-in for tink's shaded protobuf CodedOutputStream: encodes wire-format bytes into an OutputStream.
package com.google.crypto.tink.shaded.protobuf;

import app.wrapper.MultiTypeWrapper;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;

public final class o_2 {
    public MultiTypeWrapper a;
    private final OutputStream out;

    public o_2(OutputStream out) {
        this.out = out;
    }

    /**
     * Every byte goes straight to the stream and an IOException is rethrown unchecked, whereas
     * tink's CodedOutputStream buffers until flush and throws IOException.
     */
    public void Z0(byte value) {
        try {
            out.write(value);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void i1(int fieldNumber, int wireType) {
        j1(fieldNumber << 3 | wireType);
    }

    public void g1(int value) {
        if (value >= 0) {
            j1(value);
        } else {
            varint(value);
        }
    }

    public void j1(int value) {
        varint(value & 0xFFFFFFFFL);
    }

    public void k1(int fieldNumber, long value) {
        i1(fieldNumber, 0);
        varint(value);
    }

    public void c1(int fieldNumber, int value) {
        i1(fieldNumber, 5);
        for (int i = 0; i < 4; i++) {
            Z0((byte) (value >> 8 * i));
        }
    }

    public void e1(int fieldNumber, long value) {
        i1(fieldNumber, 1);
        for (int i = 0; i < 8; i++) {
            Z0((byte) (value >> 8 * i));
        }
    }

    public void b1(k_2 bytes) {
        j1(bytes.bytes.length);
        for (byte b : bytes.bytes) {
            Z0(b);
        }
    }

    private void varint(long value) {
        while ((value & ~0x7FL) != 0) {
            Z0((byte) (value & 0x7F | 0x80));
            value >>>= 7;
        }
        Z0((byte) value);
    }
}
