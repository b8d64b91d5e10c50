// Stand-in for tink's Keyset.Key proto.
package keysetproto;

import com.google.crypto.tink.shaded.protobuf.b_2;
import com.google.crypto.tink.shaded.protobuf.x_2;

public final class KeyEntry extends b_2 {
    public KeyMaterial keyData;
    public PrefixType outputPrefixType;
    private int keyId;
    public KeyStatus status;

    public static x_2 newBuilder() {
        return new x_2(new KeyEntry());
    }

    public static void setKeyData(KeyEntry key, KeyMaterial keyData) {
        key.keyData = keyData;
    }

    public static void setKeyId(KeyEntry key, int keyId) {
        key.keyId = keyId;
    }

    public static void setEnabled(KeyEntry key) {
        key.status = KeyStatus.ENABLED;
    }

    public static void setOutputPrefixType(KeyEntry key, PrefixType type) {
        key.outputPrefixType = type;
    }

    public int getKeyId() {
        return keyId;
    }

    public KeyStatus getStatus() {
        return status;
    }
}
