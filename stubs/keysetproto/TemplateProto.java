// Stand-in for tink's KeyTemplate proto; the key format is reduced to its key size in bytes.
package keysetproto;

public final class TemplateProto {
    public final String typeUrl;
    public final int keySize;
    private final PrefixType outputPrefixType;

    public TemplateProto(String typeUrl, int keySize, PrefixType outputPrefixType) {
        this.typeUrl = typeUrl;
        this.keySize = keySize;
        this.outputPrefixType = outputPrefixType;
    }

    public PrefixType getOutputPrefixType() {
        return outputPrefixType;
    }
}
