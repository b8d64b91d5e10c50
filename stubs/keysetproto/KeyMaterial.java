// Stand-in for tink's KeyData proto: the key type and its key bytes.
package keysetproto;

public final class KeyMaterial {
    public final String typeUrl;
    public final byte[] value;

    public KeyMaterial(String typeUrl, byte[] value) {
        this.typeUrl = typeUrl;
        this.value = value;
    }
}
