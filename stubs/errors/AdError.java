// Stand-in for UMP's FormError.
package errors;

public final class AdError {}
