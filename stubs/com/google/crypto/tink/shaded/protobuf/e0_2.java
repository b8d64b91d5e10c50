// Stand-in for tink's shaded protobuf Internal.
package com.google.crypto.tink.shaded.protobuf;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class e0_2 {
    public static final Charset a = StandardCharsets.UTF_8;
}
