/*
 * Static wrappers: throwOnFailure rethrows the exception held in a failed Result value and does
 * nothing otherwise, and failure wraps an exception as such a value.
 */
package results;

import kotlin.ResultKt;

/** kotlin.Result helpers as the compiled code calls them. */
public final class Results {
    private Results() {
    }

    /** Throws the exception held by a failed Result value. */
    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }

    /** A failed Result value holding the exception. */
    public static Object failure(Throwable exception) {
        return ResultKt.createFailure(exception);
    }
}
