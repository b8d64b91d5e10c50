/*
 * Joins the string forms of the parts with no separator, and a null part appears as "null".
 */
package text;

public final class StringFormatter {
    public static String concat(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
