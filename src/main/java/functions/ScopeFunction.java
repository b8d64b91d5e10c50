package functions;

import kotlin.jvm.functions.Function2;

/** A suspend block run in a CoroutineScope: (scope, continuation) -> result. */
public interface ScopeFunction extends Function2<Object, Object, Object> {
}
