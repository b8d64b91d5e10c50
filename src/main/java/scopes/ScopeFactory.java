/*
 * Wraps kotlinx CoroutineScope(context), which adds a Job when the context has none, so the whole
 * scope can be cancelled together.
 */
package scopes;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

/** kotlinx CoroutineScope(context), as the compiled code calls it. */
public final class ScopeFactory {
    private ScopeFactory() {
    }

    public static CoroutineScope create(CoroutineContext context) {
        return CoroutineScopeKt.CoroutineScope(context);
    }
}
