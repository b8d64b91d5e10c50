// Stand-in for tink's OutputPrefixType.
package keysetproto;

public enum PrefixType { UNKNOWN_PREFIX, TINK, LEGACY, RAW, CRUNCHY }
