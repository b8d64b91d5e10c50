/*
 * Enqueues one getAdIds request on the API from ApiHolder and returns Unit at once. Because the
 * call is enqueued, the task never suspends, and the reply goes only to
 * NoOpCallbacks.noOpCallback. invoke makes a fresh task through create for each run.
 */
package main;

import com.brilelin.ovpn.activities.MainActivity;

import app.api.ApiHolder;
import app.callbacks.NoOpCallbacks;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/** Run on resume while ads are on: refreshes the stored ad unit ids from the API. */
public final class ResumeTask extends SuspendLambda implements Function2<Object, Object, Object> {
    private final MainActivity activity;

    public ResumeTask(MainActivity activity, Continuation completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        return new ResumeTask(activity, completion);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((ResumeTask) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    protected Object invokeSuspend(Object result) {
        // A failed result handed in is rethrown before any request is made.
        ResultKt.throwOnFailure(result);
        ApiHolder.Companion.vpnApi(activity).getAdIds().enqueue(NoOpCallbacks.noOpCallback);
        return Unit.INSTANCE;
    }
}
