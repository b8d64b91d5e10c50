/*
 * Runs VPNService against a fresh server table and a replaceable API. The API is either a Retrofit
 * client aimed at MockWebServer, answering the best-server, config and IP paths, or a proxy whose
 * config call never completes. Progress is watched through the static NetworkUtils level and an
 * observer that records each level it is told. waitFor alternates main-looper idling with short
 * sleeps because the service works on other threads and posts back. setUp resets the database
 * singleton, ApiHolder and the level; tearDown unhooks the observer and stops the web server.
 */
package com.brilelin.ovpn.services;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import ads.AppPrefs;
import app.api.ApiHolder;
import app.api.VpnApi;
import app.vpn.connect.VpnBinder;
import com.brilelin.ovpn.data.db.AppDB;
import com.brilelin.ovpn.data.models.Server;
import core.ConnectionLevel;
import core.NetworkUtils;
import core.StateObserver;
import core.VpnProcess;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import strings.StringDecoder;

@RunWith(RobolectricTestRunner.class)
public class VPNServiceTest {
    /**
     * Started on first use by web.url, and separate for each test.
     */
    private final MockWebServer web = new MockWebServer();
    private final List<ConnectionLevel> levels = new ArrayList<>();
    /**
     * Keeps only the level argument, in call order.
     */
    private final StateObserver observer = (state, message, resId, level) -> levels.add(level);
    private Context context;
    /**
     * Counted by the stalled proxy on whatever thread calls the API, and read by the test's
     * polling.
     */
    private int getServerCalls;

    @Before
    public void setUp() throws Exception {
        // The database singleton is cleared by reflection, so getInstance builds a new one without
        // rows from earlier tests.
        Field db = AppDB.class.getDeclaredField("instance");
        db.setAccessible(true);
        db.set(null, null);
        // No API client by default, which the first test uses as the unreachable case.
        ApiHolder.instance = null;
        NetworkUtils.level = ConnectionLevel.LEVEL_DISCONNECTED;
        NetworkUtils.addObserver(observer);
        context = RuntimeEnvironment.getApplication();
        // Three enabled rows. The fallback tests expect id 1 with no API and id 2 under the first
        // mode value, while the random pick may land on any of them.
        AppDB.getInstance(context).serverDao().insertAll(Arrays.asList(new Server(1, "de", "Berlin", 50, 1, true),
                new Server(2, "fr", "Paris", 10, 9, true), new Server(3, "us", "", 30, 5, true)));
    }

    @After
    public void tearDown() throws Exception {
        NetworkUtils.removeObserver(observer);
        web.shutdown();
    }

    private VPNService start(int serverId) {
        Intent intent = new Intent().putExtra(StringDecoder.decode(-68528811323138L), serverId);
        // startCommand delivers the intent to onStartCommand with startId 1. Both -1 and ids
        // missing from the table end in an auto selection.
        return Robolectric.buildService(VPNService.class, intent).create().startCommand(0, 1).get();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of idle plus a 10 ms sleep, about 5 s. The assert after the loop
        // fails the test if the condition never held.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private String notificationTitle() {
        // Reads notification 6, which throws if none has been posted.
        Notification n = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(6);
        return n.extras.getCharSequence(Notification.EXTRA_TITLE).toString();
    }

    /** A VpnApi whose best server is the given reply and whose server config never arrives. */
    private VpnApi stalledApi(Object best) {
        // Returning the COROUTINE_SUSPENDED marker from getServer makes the suspend call count as
        // suspended, and nothing ever resumes it. Every other method returns best at once.
        return (VpnApi) Proxy.newProxyInstance(VpnApi.class.getClassLoader(), new Class[]{VpnApi.class}, (p, m, a) -> {
            if (m.getName().equals("getServer")) {
                getServerCalls++;
                return IntrinsicsKt.getCOROUTINE_SUSPENDED();
            }
            return best;
        });
    }

    private VPNService connected() throws Exception {
        web.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // Routes by path prefix: /best answers server id 2, /get a JSON string,
                // /request-ip an object with ip, and anything else an empty body.
                return new MockResponse().setBody(path.startsWith("/best") ? "2" : path.startsWith("/get") ? "\"conf\""
                        : path.startsWith("/request-ip") ? "{\"ip\":\"client-ip\"}" : "");
            }
        });
        ApiHolder.instance = new Retrofit.Builder().baseUrl(web.url("/")).addConverterFactory(GsonConverterFactory.create())
                .build().create(VpnApi.class);
        // start(-1) asks for an automatic choice, so the server comes from /best.
        VPNService service = start(-1);
        waitFor(() -> NetworkUtils.level == ConnectionLevel.LEVEL_CONNECTED);
        shadowOf(getMainLooper()).idle();
        return service;
    }

    private String nextRequest(String path) throws InterruptedException {
        // bounded: a main screen left by another test may keep asking for the server list
        RecordedRequest r;
        // takeRequest returns null after 5 s without a request, which ends the loop. Requests to
        // other paths are taken and skipped.
        for (int i = 0; i < 50 && (r = web.takeRequest(5, TimeUnit.SECONDS)) != null; i++) {
            if (r.getPath().startsWith(path)) {
                return r.getBody().readUtf8();
            }
        }
        throw new AssertionError("no request to " + path);
    }

    @Test
    public void startWithoutReachableApiFallsBackToLeastLoadedAndEndsAttempt() throws Exception {
        VPNService service = start(-1);
        // Set before start returns, together with a foreground notification.
        assertEquals(ConnectionLevel.LEVEL_PREPARING, NetworkUtils.level);
        assertTrue(shadowOf(service).getLastForegroundNotification() != null);
        waitFor(() -> NetworkUtils.level == ConnectionLevel.LEVEL_DISCONNECTED);
        // With no API the service keeps an auto selection, falls back to server 1, and ends with
        // no engine and a Disconnected notification.
        assertTrue(service.selectedServer.isAuto());
        assertEquals(1, service.currentServer.getId());
        assertNull(service.vpnEngine);
        assertEquals("Disconnected", notificationTitle());
    }

    @Test
    public void connectReachesEngineNotifiesAndLogsConnect() throws Exception {
        VPNService service = connected();
        assertEquals(2, service.currentServer.getId());
        // Exactly two levels must be recorded, CONNECTING then CONNECTED, and the process is
        // tagged with server 2.
        assertEquals(2, service.vpnProcess.processId);
        assertEquals(Arrays.asList(ConnectionLevel.LEVEL_CONNECTING, ConnectionLevel.LEVEL_CONNECTED), levels);
        Notification n = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(6);
        assertEquals("Connected", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Disconnect", n.actions[0].title.toString());
        // One simulated second lets delayed posts run. waitFor then holds until at least four
        // requests have reached the mock server.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> web.getRequestCount() >= 4);
        String body = nextRequest("/log-connect");
        // The body names server 2, the client-ip from /request-ip, and is_auto=true because the
        // start asked for auto.
        assertTrue(body, body.contains("server_id=2") && body.contains("ip=client-ip") && body.contains("is_auto=true"));
    }

    @Test
    public void sessionEndStopsEngineAndLogsDisconnect() throws Exception {
        VPNService service = connected();
        // Calling the timer's onFinish directly ends the session without waiting out its length.
        service.connectTimer.onFinish();
        assertEquals(ConnectionLevel.LEVEL_DISCONNECTED, levels.get(levels.size() - 1));
        assertNull(service.vpnEngine);
        assertTrue(service.stopping);
        assertEquals("Disconnected", notificationTitle());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The disconnect log comes no earlier than the fifth request, after the four from
        // connecting.
        waitFor(() -> web.getRequestCount() >= 5);
        assertTrue(nextRequest("/log-disconnect").contains("server_id=2"));
    }

    @Test
    public void timeoutRetriesUntilMaxThenGivesUp() throws Exception {
        ApiHolder.instance = stalledApi(null);
        // Prefs are committed before start so the service reads them. A reconnect_retries value of
        // 2 allows two getServer calls in all.
        put(StringDecoder.decode(-61678338486018L), 1);
        put("reconnect_retries", 2);
        VPNService service = start(3);
        waitFor(() -> getServerCalls == 1);
        assertEquals(3, service.selectedServer.getId());
        // One simulated second later a second getServer call follows, with retrying still on.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> getServerCalls == 2);
        assertTrue(service.retryEnabled);
        // After three more simulated seconds and a pass of real time there is no third call. The
        // counter is back to 0, retrying is off and the notification reads Disconnected.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        Thread.sleep(100);
        shadowOf(getMainLooper()).idle();
        assertEquals(2, getServerCalls);
        assertEquals(0, service.retryCount);
        assertFalse(service.retryEnabled);
        assertEquals("Disconnected", notificationTitle());
    }

    @Test
    public void unknownIdFallsBackToAutoAndAutoModePrefPicksBestPingThenRandomRow() throws Exception {
        ApiHolder.instance = stalledApi(null);
        String key = StringDecoder.decode(-61467885088514L);
        put(key, StringDecoder.decode(-67596803419906L));
        // Id 99 is not in the table, so the service falls back to auto, and under the first mode
        // value it picks server 2.
        VPNService best = start(99);
        waitFor(() -> best.currentServer != null);
        assertTrue(best.selectedServer.isAuto());
        assertEquals(2, best.currentServer.getId());
        // The other mode value may pick any row, so only membership in 1, 2, 3 is checked.
        put(key, StringDecoder.decode(-67635458125570L));
        VPNService random = start(-1);
        waitFor(() -> random.currentServer != null);
        assertTrue(Arrays.asList(1, 2, 3).contains(random.currentServer.getId()));
    }

    @Test
    public void disconnectLogFailsAtSigningAndIsPostedAgainWhileOffline() throws Exception {
        // Created without startCommand, so only the disconnect log path runs, for process 2.
        VPNService service = Robolectric.buildService(VPNService.class).create().get();
        service.vpnProcess = new VpnProcess(2);
        service.scheduleDisconnectLog();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        String failure = StringDecoder.decode(-67429299695362L);
        // Matches any log line starting with the StringDecoder text. The log is cleared between
        // rounds, so the second match shows the attempt was posted again.
        BooleanSupplier logged = () -> ShadowLog.getLogs().stream().anyMatch(log -> log.msg.startsWith(failure));
        waitFor(logged);
        ShadowLog.clear();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(logged);
    }

    @Test
    public void bindHandsOutTheService() {
        VPNService service = Robolectric.buildService(VPNService.class).create().get();
        // onBind returns a VpnBinder that hands back this same service instance.
        assertSame(service, ((VpnBinder) service.onBind(new Intent())).getService());
    }

    private static void put(String key, Object value) {
        // Integers go through putInt; anything else is cast to String, so other types throw
        // ClassCastException. commit writes before returning.
        if (value instanceof Integer) {
            AppPrefs.getPreferences().edit().putInt(key, (Integer) value).commit();
        } else {
            AppPrefs.getPreferences().edit().putString(key, (String) value).commit();
        }
    }
}
