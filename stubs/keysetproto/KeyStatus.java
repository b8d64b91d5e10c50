// Stand-in for tink's KeyStatusType.
package keysetproto;

public enum KeyStatus { ENABLED, DISABLED, DESTROYED }
