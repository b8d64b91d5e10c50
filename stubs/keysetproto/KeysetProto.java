// Stand-in for tink's Keyset proto: the key list and the primary key id.
package keysetproto;

import com.google.crypto.tink.shaded.protobuf.b_2;
import java.util.ArrayList;
import java.util.List;

public final class KeysetProto extends b_2 {
    private List<KeyEntry> keys = new ArrayList<>();
    private int primaryKeyId;

    public static void addKey(KeysetProto keyset, KeyEntry key) {
        keyset.keys.add(key);
    }

    public static void setPrimaryKeyId(KeysetProto keyset, int keyId) {
        keyset.primaryKeyId = keyId;
    }

    public int getPrimaryKeyId() {
        return primaryKeyId;
    }

    public int getKeyCount() {
        return keys.size();
    }

    public KeyEntry getKey(int index) {
        return keys.get(index);
    }

    /**
     * Returns the live list, which callers can change; tink's generated getter gives an immutable
     * list.
     */
    public List<KeyEntry> getKeyList() {
        return keys;
    }

    @Override
    protected b_2 copy() {
        KeysetProto copy = (KeysetProto) super.copy();
        copy.keys = new ArrayList<>(keys);
        return copy;
    }
}
