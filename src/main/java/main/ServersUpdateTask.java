/*
 * Writes the given server list through AppDB's serverDao, then sets the boolean under the
 * StringDecoder key to false in AppPrefs. The steps run in order, so if insertAll throws, the flag
 * keeps its old value. invoke makes a fresh task through create that keeps the same activity and
 * list.
 */
package main;

import com.brilelin.ovpn.activities.MainActivity;
import com.brilelin.ovpn.data.db.AppDB;

import java.util.List;

import ads.AppPrefs;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import strings.StringDecoder;

/** Stores the downloaded server list locally (run on the IO dispatcher). */
public final class ServersUpdateTask extends SuspendLambda implements Function2<Object, Object, Object> {
    private final MainActivity activity;
    private final List servers;

    public ServersUpdateTask(MainActivity activity, List servers, Continuation completion) {
        super(2, completion);
        this.activity = activity;
        this.servers = servers;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        return new ServersUpdateTask(activity, servers, completion);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((ServersUpdateTask) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    protected Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        AppDB.getInstance(activity).serverDao().insertAll(servers);
        // apply updates the stored value in memory at once and writes it to disk in the
        // background, so this call does not block.
        AppPrefs.getPreferences().edit().putBoolean(StringDecoder.decode(-60329718755074L), false).apply();
        return Unit.INSTANCE;
    }
}
