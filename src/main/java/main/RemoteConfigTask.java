/*
 * Runs MainActivity.loadRemoteConfig as a coroutine body, with a two-step state in label. invoke
 * makes a fresh copy through create, so every launch starts at label 0.
 */
package main;

import com.brilelin.ovpn.activities.MainActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/** The coroutine onCreate launches: loads the server list. */
public final class RemoteConfigTask extends SuspendLambda implements Function2<Object, Object, Object> {
    private final MainActivity activity;
    private int label;

    public RemoteConfigTask(MainActivity activity, Continuation completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        return new RemoteConfigTask(activity, completion);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((RemoteConfigTask) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    protected Object invokeSuspend(Object result) {
        // A failure handed in on resume is rethrown here instead of being treated as a result.
        ResultKt.throwOnFailure(result);
        if (label == 0) {
            // label moves to 1 before the call, so when loadRemoteConfig later resumes this task
            // the branch is skipped and the task completes with Unit.
            label = 1;
            Object value = activity.loadRemoteConfig(this);
            // Passing the suspension marker back tells the caller this coroutine is paused, not
            // finished.
            if (value == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return value;
            }
        }
        return Unit.INSTANCE;
    }
}
