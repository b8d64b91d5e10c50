// Stand-in for tink's Keyset.Builder.
package keysetproto;

import com.google.crypto.tink.shaded.protobuf.x_2;

public final class KeysetBuilder extends x_2 {
    public KeysetBuilder() {
        super(new KeysetProto());
    }
}
