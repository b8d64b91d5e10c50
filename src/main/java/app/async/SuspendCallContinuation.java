/*
 * Holds what NoOpCallbacks.invokeHandlers needs to keep across a suspension: an iterator in
 * progress, a Serializable value and a step label. When the call is resumed, invokeSuspend saves
 * the delivered value in result, sets the sign bit of label, and calls invokeHandlers again with
 * this object.
 */
package app.async;

import java.io.Serializable;
import java.util.Iterator;

import kotlin.coroutines.Continuation;
import app.callbacks.NoOpCallbacks;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/* Continuation state for NoOpCallbacks.invokeHandlers; the sign bit of label marks a resumed call. */
public final class SuspendCallContinuation extends ContinuationImpl {
    public final NoOpCallbacks owner;
    public Serializable serializable;
    public Iterator iterator;
    public Object result;
    public int label;

    public SuspendCallContinuation(NoOpCallbacks noOpCallbacks, Continuation continuation) {
        super(continuation);
        this.owner = noOpCallbacks;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.invokeHandlers(null, null, this);
    }
}
