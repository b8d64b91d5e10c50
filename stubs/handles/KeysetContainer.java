// Stand-in for tink's KeysetHandle: keeps the keyset it was made from.
package handles;

import keysetproto.KeysetProto;

public final class KeysetContainer {
    public final KeysetProto keyset;

    public KeysetContainer(int kind, KeysetProto keyset) {
        this.keyset = keyset;
    }
}
