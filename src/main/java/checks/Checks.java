/*
 * Static helpers matching the Kotlin runtime's intrinsics. Each null check throws a
 * NullPointerException naming the parameter or expression, and lateinit access throws the Kotlin
 * uninitialized-property error. The coroutine helpers forward to kotlinx.coroutines builders with
 * fixed defaults.
 */
package checks;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/** The null checks and coroutine entry points that the compiled Kotlin code calls. */
public final class Checks {
    private Checks() {
    }

    /** Throws a NullPointerException with the given message when value is null. */
    public static void checkNotNull(String message, Object value) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }

    public static void checkNotNullParameter(String name, Object value) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    public static void checkNotNullExpressionValue(String expression, Object value) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    public static void throwUninitializedProperty(String name) {
        throw new kotlin.UninitializedPropertyAccessException("lateinit property " + name + " has not been initialized");
    }

    public static boolean areEqual(Object first, Object second) {
        // Null-safe equality: two nulls are equal, and a null first argument never calls equals.
        return first == null ? second == null : first.equals(second);
    }

    /** launch with its defaults: bit 1 of mask leaves the context out. */
    public static Job launch(CoroutineScope scope, CoroutineContext context, Function2 block, int mask) {
        // Example: mask 1 gives EmptyCoroutineContext even when a context is passed. Mask 0 with a
        // null context also falls back to EmptyCoroutineContext.
        CoroutineContext ctx = (mask & 1) != 0 || context == null ? EmptyCoroutineContext.INSTANCE : context;
        // Always uses CoroutineStart.DEFAULT, so the block is scheduled at once on the chosen
        // context.
        return BuildersKt.launch(scope, ctx, CoroutineStart.DEFAULT, block);
    }

    public static void cancelJob(Job job) {
        // Passing null cancels with the default CancellationException.
        job.cancel(null);
    }

    public static Object withContext(Continuation continuation, CoroutineContext context, Function2 block) {
        // The continuation comes first here but last for BuildersKt.withContext; the result may be
        // the suspension marker rather than a value.
        return BuildersKt.withContext(context, block, continuation);
    }
}
