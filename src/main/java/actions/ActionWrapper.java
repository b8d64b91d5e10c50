/*
 * Adapts a Kotlin one-argument function into a success listener: onSuccess passes the task's
 * result straight to the stored function and ignores what it returns.
 */
package actions;

import kotlin.jvm.functions.Function1;

/** A task's success listener that hands the result to a function. */
public final class ActionWrapper {
    private final Function1 fn;

    public ActionWrapper(int kind, Object fn) {
        // The cast fails with ClassCastException when the object is not a Function1, so a bad
        // argument is caught when the wrapper is built rather than on success.
        this.fn = (Function1) fn;
    }

    public void onSuccess(Object result) {
        fn.invoke(result);
    }
}
