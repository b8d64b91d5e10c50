// Stand-in for the GMS Preconditions.
package adcommon;

public final class ArgumentChecks {
    /**
     * Returns void here, whereas GMS returns the checked reference.
     */
    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException("null reference");
        }
    }
}
