/*
 * decode is Long.toString, so each id gives its signed decimal text and distinct ids always give
 * distinct keys.
 */
package strings;

/**
 * The app's hidden strings. They stay hidden: an id gives back an opaque key made from the id
 * itself, so that code which writes and reads a value through the same id meets the same key.
 */
public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decode(long id) {
        return Long.toString(id);
    }
}
