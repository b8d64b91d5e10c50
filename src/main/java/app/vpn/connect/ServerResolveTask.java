/*
 * Chooses the server a VPNService connects to and then switches to it, as a coroutine that
 * suspends on database, network and switch calls. After an initial suspending step it sets
 * selectedServer from the requested id, falling back to the auto server when the id is -1 or has
 * no row. A fixed server becomes currentServer directly. For the auto server, a stored preference
 * picks one of three routes: a best-ping query, a random row, or a remote best-server request
 * checked against the local table. Any failure on the remote route is replaced by a least-loaded
 * query. Only a non-null currentServer is handed to ServerSwitcher.
 */
package app.vpn.connect;

import android.os.CancellationSignal;

import ads.AppConfig;
import ads.AppPrefs;

import com.brilelin.ovpn.data.models.Server;
import com.brilelin.ovpn.services.VPNService;
import com.google.android.gms.internal.ads.fk;

import app.api.ApiHolder;
import app.api.VpnApi;

import checks.Checks;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import dao.ServerDao;
import dao.ServerQuery;
import functions.ScopeFunction;
import logging.AppLogger;
import logging.LogForwarder;
import retrofit2.Response;
import remote.ServerSwitcher;
import results.Results;
import room.CoroutinesRoom;
import kotlinx.coroutines.CoroutineScope;
import sqlite.SqlQuery;
import strings.StringDecoder;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import core.LazyValue;
import kotlin.Unit;

/**
 * Coroutine that picks the server to connect to and then switches to it. resumePoint records where
 * to continue after each suspension: 1 after the loader, 2 after the requested id lookup, 3 after
 * the best query, 4 after the random query, 5 after the verify call, 6 after the id lookup, 7
 * after the fallback query, 8 after the switch.
 */
public final class ServerResolveTask extends SuspendLambda implements ScopeFunction {

    /**
     * Holds the service whose currentServer a resumed step fills. It is saved before each
     * suspension, read back by cases 2 to 7, and cleared before the switch.
     */
    public VPNService result;

    /**
     * Kept only across resume points 5 and 6 as the target for the fallback query, and nulled once
     * that query starts.
     */
    public VPNService fallbackService;

    /**
     * Zero on a fresh instance, so the first invokeSuspend runs from the start. It is set before
     * every suspending call so that a resume lands in the matching case.
     */
    public int resumePoint;

    public final VPNService service;

    public ServerResolveTask(VPNService service, Continuation cont) {
        // Arity 2 matches invoke's two arguments, the scope and the continuation.
        super(2, cont);
        this.service = service;
    }

    @Override
    public final Continuation create(Object value, Continuation cont) {
        // Each run gets a fresh instance with resumePoint 0, and the scope value is not kept.
        return new ServerResolveTask(this.service, cont);
    }

    @Override
    public final Object invoke(Object value, Object cont) {
        // Starts the new instance with Unit as its first resume value, which case 0 only checks
        // for failure.
        return ((ServerResolveTask) this.create((CoroutineScope) value, (Continuation) cont)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int point = this.resumePoint;
        VPNService service = this.service;
        // Each branch resumes at resumePoint and stores the chosen server in currentServer
        selected: {
            VPNService target;
            Server server;
            fromResult: {
                fallbackLoaded: {
                    Exception error;
                    fallback: {
                        VPNService holder;
                        failed: {
                            serverLoaded: {
                                verified: {
                                    VPNService bestTarget;
                                    bestLoaded: {
                                        VPNService randomTarget;
                                        VPNService defaultTarget;
                                        Server resolved;
                                        defaultResolved: {
                                            requestedLoaded: {
                                                // o is the value or failure of the call that last
                                                // suspended. Each case rethrows a failure through
                                                // throwOnFailure, restores the saved fields, and
                                                // jumps to the label just after that call.
                                                switch (point) {
                                                    case 0: {
                                                        Results.throwOnFailure(o);
                                                        fk loader = fk.C;
                                                        // Set before the call so that, if it suspends, the
                                                        // resume enters case 1, which continues at the
                                                        // requested-id check exactly as a direct return
                                                        // does.
                                                        this.resumePoint = 1;
                                                        if (loader.w(service, this) == suspended) {
                                                            return suspended;
                                                        }
                                                        break;
                                                    }
                                                    case 1:
                                                        Results.throwOnFailure(o);
                                                        break;
                                                    case 2:
                                                        defaultTarget = this.result;
                                                        Results.throwOnFailure(o);
                                                        break requestedLoaded;
                                                    case 3:
                                                        bestTarget = this.result;
                                                        Results.throwOnFailure(o);
                                                        break bestLoaded;
                                                    case 4:
                                                        randomTarget = this.result;
                                                        Results.throwOnFailure(o);
                                                        randomTarget.currentServer = (Server) o;
                                                        break selected;
                                                    case 5:
                                                        target = this.fallbackService;
                                                        holder = this.result;
                                                        // A failure carried by the verify call's result is
                                                        // caught and sent to the fallback query, the same as
                                                        // an exception thrown before suspending.
                                                        try {
                                                            Results.throwOnFailure(o);
                                                            break verified;
                                                        } catch (Exception e) {
                                                            error = e;
                                                            break failed;
                                                        }
                                                    case 6:
                                                        target = this.fallbackService;
                                                        holder = this.result;
                                                        // Likewise, a failed lookup of the remote id goes to
                                                        // the fallback query.
                                                        try {
                                                            Results.throwOnFailure(o);
                                                            break serverLoaded;
                                                        } catch (Exception e) {
                                                            error = e;
                                                            break failed;
                                                        }
                                                    case 7:
                                                        target = this.result;
                                                        Results.throwOnFailure(o);
                                                        break fallbackLoaded;
                                                    case 8:
                                                        Results.throwOnFailure(o);
                                                        // Resuming after the switch ends the coroutine, and
                                                        // nothing else runs.
                                                        return Unit.INSTANCE;
                                                    default:
                                                        // Any other resume point is invalid and throws.
                                                        throw new IllegalStateException(StringDecoder.decode(-68116494462722L));
                                                }
                                                // A requested id of -1 skips the database and uses
                                                // the auto server directly.
                                                if (service.requestedServerId == -1) {
                                                    resolved = Server.Companion.auto();
                                                    defaultTarget = service;
                                                    break defaultResolved;
                                                }
                                                // Saving the service in result before suspending
                                                // lets case 2 restore the target when getById
                                                // resumes.
                                                ServerDao dao = (ServerDao) service.serverDaoLazy.getValue();
                                                int requestedId = service.requestedServerId;
                                                this.result = service;
                                                this.resumePoint = 2;
                                                o = dao.getById(requestedId, this);
                                                if (o == suspended) {
                                                    return suspended;
                                                }
                                                defaultTarget = service;
                                            }
                                            // An id with no stored row also falls back to the auto
                                            // server, so selectedServer is never null after this
                                            // point.
                                            resolved = (Server) o;
                                            if (resolved == null) {
                                                resolved = Server.Companion.auto();
                                            }
                                        }
                                        // selectedServer is set before anything reads it.
                                        // ConnectTask and ConnectLogAction throw when it is
                                        // unset.
                                        defaultTarget.selectedServer = resolved;
                                        // Re-reading selectedServer keeps the same
                                        // uninitialized-property check that ConnectTask uses. It
                                        // passes here because the line above has just set a
                                        // non-null value.
                                        Server current = service.selectedServer;
                                        if (current == null) {
                                            Checks.throwUninitializedProperty(StringDecoder.decode(-67532378910466L));
                                            throw null;
                                        }
                                        // A fixed server is used as chosen. Only the auto server
                                        // goes on to the mode selection below.
                                        if (!current.isAuto()) {
                                            Server chosen = service.selectedServer;
                                            if (chosen == null) {
                                                Checks.throwUninitializedProperty(StringDecoder.decode(-68052069953282L));
                                                throw null;
                                            }
                                            service.currentServer = chosen;
                                            break selected;
                                        }
                                        // The first compared value selects the best query and the
                                        // second selects the random query. Any other stored value
                                        // goes to the remote request, including the default if it
                                        // equals neither.
                                        String autoMode = AppPrefs.getPreferences().getString(StringDecoder.decode(-61467885088514L), StringDecoder.decode(-61510834761474L));
                                        boolean best = Checks.areEqual(autoMode, StringDecoder.decode(-67596803419906L));
                                        LazyValue serverDaoLazy = service.serverDaoLazy;
                                        if (!best) {
                                            if (Checks.areEqual(autoMode, StringDecoder.decode(-67635458125570L))) {
                                                ServerDao dao = (ServerDao) serverDaoLazy.getValue();
                                                this.result = service;
                                                this.resumePoint = 4;
                                                // The inner select picks one random id. An empty
                                                // table yields null, which leaves currentServer
                                                // null, so no switch happens.
                                                SqlQuery query = SqlQuery.acquire(0,
                                                        "SELECT * FROM servers WHERE id IN (SELECT id FROM servers ORDER BY RANDOM() LIMIT 1)");
                                                CancellationSignal signal = new CancellationSignal();
                                                ServerQuery callable = new ServerQuery(dao, query, 0);
                                                // The query runs through CoroutinesRoom with a
                                                // cancellation signal and may suspend. Case 4 then
                                                // stores the row directly.
                                                o = CoroutinesRoom.execute(dao.db, signal, callable, this);
                                                if (o == suspended) {
                                                    return suspended;
                                                }
                                                randomTarget = service;
                                                randomTarget.currentServer = (Server) o;
                                                break selected;
                                            }
                                            // Both fields are set to the service before the call
                                            // so that resume points 5 and 6 can restore where to
                                            // store the result and where to fall back.
                                            try {
                                                VpnApi api = ApiHolder.Companion.vpnApi(service);
                                                this.result = service;
                                                this.fallbackService = service;
                                                this.resumePoint = 5;
                                                // The premium state is sent as 1 or 0.
                                                o = api.getBestServer("com.example.client", 14, AppConfig.INSTANCE.getState().premium ? 1 : 0, this);
                                                if (o == suspended) {
                                                    return suspended;
                                                }
                                                target = service;
                                                holder = target;
                                                break verified;
                                            } catch (Exception e) {
                                                // An exception thrown before the call suspends skips
                                                // verification and goes straight to the fallback
                                                // query.
                                                error = e;
                                                target = service;
                                                break fallback;
                                            }
                                        }
                                        // Ordered by ping, with ties broken by fewer connected
                                        // devices. For example, a server at ping 20 with 50
                                        // devices beats one at ping 30 with 5.
                                        ServerDao dao = (ServerDao) serverDaoLazy.getValue();
                                        this.result = service;
                                        this.resumePoint = 3;
                                        SqlQuery query = SqlQuery.acquire(0,
                                                "SELECT * FROM servers ORDER BY ping, connectedDevices ASC LIMIT 1");
                                        CancellationSignal signal = new CancellationSignal();
                                        ServerQuery callable = new ServerQuery(dao, query, 4);
                                        o = CoroutinesRoom.execute(dao.db, signal, callable, this);
                                        if (o == suspended) {
                                            return suspended;
                                        }
                                        bestTarget = service;
                                    }
                                    // An empty table yields null here, so no switch happens.
                                    bestTarget.currentServer = (Server) o;
                                    break selected;
                                }
                                try {
                                    Response response = (Response) o;
                                    Integer serverId = (Integer) response.body();
                                    // A non-success status and an empty body both throw the same
                                    // exception, which is caught below and sent to the fallback.
                                    // For example, a 500 reply never reaches the lookup.
                                    if (!response.isSuccessful() || serverId == null) {
                                        throw new Exception(StringDecoder.decode(-67665522896642L));
                                    }
                                    // The remote id must also exist in the local table.
                                    ServerDao dao = VPNService.getServerDao(service);
                                    int id = serverId;
                                    this.result = holder;
                                    this.fallbackService = target;
                                    this.resumePoint = 6;
                                    o = dao.getById(id, this);
                                    if (o == suspended) {
                                        return suspended;
                                    }
                                } catch (Exception e) {
                                    error = e;
                                    break failed;
                                }
                            }
                            try {
                                // A null row for the remote id is not replaced by the fallback:
                                // currentServer becomes null and no switch happens. The cast sits
                                // inside the try, so a wrong result type also falls back.
                                server = (Server) o;
                                break fromResult;
                            } catch (Exception e) {
                                error = e;
                            }
                        }
                        // For an error raised while verifying, the fallback writes into the
                        // service saved in holder.
                        target = holder;
                    }
                    // Any failure falls back to the least loaded server
                    LogForwarder logger = AppLogger.logger;
                    // The cause is logged before a fixed message, and then the table is queried.
                    logger.logError(error);
                    logger.log(StringDecoder.decode(-67802961850114L));
                    ServerDao dao = VPNService.getServerDao(service);
                    this.result = target;
                    // fallbackService is no longer needed once the fallback query starts.
                    this.fallbackService = null;
                    this.resumePoint = 7;
                    // Orders by connected devices first, unlike the best query. For example, a
                    // server with 5 devices at ping 30 beats one with 50 devices at ping 20.
                    SqlQuery query = SqlQuery.acquire(0, "SELECT * FROM servers ORDER BY connectedDevices, ping ASC LIMIT 1");
                    CancellationSignal signal = new CancellationSignal();
                    ServerQuery callable = new ServerQuery(dao, query, 3);
                    o = CoroutinesRoom.execute(dao.db, signal, callable, this);
                    if (o == suspended) {
                        return suspended;
                    }
                }
                // Both resume point 7 and a direct return arrive here, and an empty table again
                // leaves null.
                server = (Server) o;
            }
            // On every path target is the service itself, so the check below reads this value.
            target.currentServer = server;
        }

        // Only a non-null currentServer is switched to. A null from any query leaves the service
        // unchanged and the coroutine ends.
        Server next = service.currentServer;
        if (next != null) {
            ServerSwitcher switcher = ServerSwitcher.instance;
            ServerSwitchAction action = new ServerSwitchAction(service, next);
            // The saved fields are cleared before the last suspension, so the finished coroutine
            // holds no reference to the service.
            this.result = null;
            this.fallbackService = null;
            this.resumePoint = 8;

            // switchServer receives the service, the chosen server and a ServerSwitchAction. If it
            // suspends, case 8 ends the coroutine on resume.
            if (switcher.switchServer(service, next, action, this) == suspended) {
                return suspended;
            }
        }

        // Reached when no server was chosen or when the switch finished without suspending.
        return Unit.INSTANCE;
    }

}
