/*
 * Holds the resume point and the saved values of MainActivity.loadRemoteConfig while it is
 * suspended. invokeSuspend stores the value it was resumed with and sets the sign bit of label. It
 * then calls loadRemoteConfig again with this same object.
 */
package main;

import com.brilelin.ovpn.activities.MainActivity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** The state of MainActivity.loadRemoteConfig between suspensions. */
public final class LoadRemoteConfigContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    /** The activity saved across a suspension; cleared before the nested retry. */
    public MainActivity activity;
    private final MainActivity owner;

    public LoadRemoteConfigContinuation(MainActivity owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    protected Object invokeSuspend(Object value) {
        result = value;
        label |= Integer.MIN_VALUE;
        return owner.loadRemoteConfig(this);
    }
}
