package room;

import android.os.CancellationSignal;

import java.util.concurrent.Callable;

import checks.Checks;
import coroutines.DispatcherHolder;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/** Stand-in for Room's CoroutinesRoom: runs a query callable on the IO dispatcher. */
public final class CoroutinesRoom {
    private CoroutinesRoom() {
    }

    /**
     * Ignores db and signal; Room uses the database's query executor and cancels the signal.
     */
    public static Object execute(Object db, CancellationSignal signal, Callable callable, Continuation continuation) {
        Function2 block = (scope, cont) -> {
            try {
                return callable.call();
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        };
        return Checks.withContext(continuation, DispatcherHolder.IO, block);
    }
}
