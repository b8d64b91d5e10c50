/*
 * Robolectric tests for MultiTypeWrapper, whose constructor arguments decide which role it plays.
 * The roles include a protobuf wire writer, keyset manager, content-provider config reader,
 * measurement session tracker, ad overlay and signal callbacks, GMS result handler, window-insets
 * listener, side-sheet sizing, view hider, loader factory, list copier and string formatter. Each
 * test wraps one target, calls that role's method and checks the target, the returned value or the
 * captured log output. Static switches that other tests read, such as flag overrides and form
 * availability, are set only around the calls that need them.
 */
package app.wrapper;

import static org.junit.Assert.*;

import adclient.AdRequestData;
import adclient.AdsSettings;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Insets;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.internal.ads.be_2;
import com.google.android.gms.internal.ads.gu0;
import com.google.android.gms.internal.measurement.k3_2;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.crypto.tink.shaded.protobuf.*;
import fetch.UriFetcher;
import gmsclient.ServiceClient;
import gmscommon.ConnectionOutcome;
import handles.KeysetContainer;
import java.io.ByteArrayOutputStream;
import java.security.GeneralSecurityException;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicReference;
import keysetproto.*;
import loaders.UrlLoader;
import measurement.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import overlay.OverlayController;
import requests.RequestFragment;
import signals.SignalGenerator;
import signals.WebViewSignal;

@RunWith(RobolectricTestRunner.class)
public class MultiTypeWrapperTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The test schema writes this one value, 150, as field 1, so any nested copy encodes as 08 96
     * 01.
     */
    static final class Inner extends b_2 {
        final int value = 150;
    }

    /**
     * Two lowercase hex digits per byte; for a negative byte %02x prints the low eight bits, so -1
     * becomes ff.
     */
    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /**
     * Joins every message under the tag, each followed by '|', so one assertion checks the full
     * log in order.
     */
    private static String logs(String tag) {
        StringBuilder sb = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            sb.append(item.msg).append('|');
        }
        return sb.toString();
    }

    @Test
    public void protobufWriterPutsWireFormatBytes() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        MultiTypeWrapper w = new MultiTypeWrapper(new o_2(out));
        e1_2 schema = (message, writer) -> writer.writeInt32(1, ((Inner) message).value);
        // Tag 08 is field 1 with varint type, and 150 as a varint is 96 01.
        w.writeInt32(1, 150);
        // A negative int32 is sign-extended to 64 bits, so -1 takes ten bytes ending in 01, while
        // uint32 -1 stays at the five bytes ffffffff0f.
        w.writeInt32(1, -1);
        w.writeUInt32(2, -1);
        // ZigZag maps -2 to 3 and -3 to 5, so each takes one byte after tags 18 and 20.
        w.writeSInt32(3, -2);
        w.writeSInt64(4, -3L);
        // Fixed fields are little-endian: tag 2d is followed by four bytes and tag 31 by eight.
        w.writeFixed32(5, 1);
        w.writeFixed64(6, 1L);
        w.writeBool(7, true);
        w.writeBytes(8, new k_2(new byte[] {1, 2}));
        // A message is tag 4a, length 03, then the nested bytes; a group is start tag 53, the same
        // bytes, then end tag 54 with no length.
        w.writeMessage(9, schema, new Inner());
        w.writeGroup(10, schema, new Inner());
        // 1.0f is 0000803f and 1.0 is 000000000000f03f in little-endian; 300 as a varint is ac 02.
        w.writeFloat(11, 1.0f);
        w.writeDouble(12, 1.0);
        w.writeInt64(13, 300L);
        assertEquals("089601" + "08ffffffffffffffffff01" + "10ffffffff0f" + "1803" + "2005"
                + "2d01000000" + "310100000000000000" + "3801" + "42020102" + "4a03089601"
                + "53089601" + "54" + "5d0000803f" + "61000000000000f03f" + "68ac02", hex(out.toByteArray()));
    }

    @Test
    public void keysetManagerAddsKeysSetsPrimaryAndGenerates() throws Exception {
        KeysetBuilder builder = new KeysetBuilder();
        MultiTypeWrapper manager = new MultiTypeWrapper(0, builder);
        // An empty builder cannot produce a keyset, so generating fails before any key has been
        // added.
        assertThrows(GeneralSecurityException.class, manager::generateKeyset);

        // The new key comes out enabled with a positive id and a 16-byte value, and its prefix
        // type is TINK although the template asked for UNKNOWN_PREFIX.
        manager.addNewKey(new TemplateProto("type.test/AesKey", 16, PrefixType.UNKNOWN_PREFIX));
        KeyEntry key = ((KeysetProto) builder.A).getKey(0);
        assertEquals(KeyStatus.ENABLED, key.getStatus());
        assertTrue(key.getKeyId() > 0);
        assertEquals(PrefixType.TINK, key.outputPrefixType);
        assertEquals(16, key.keyData.value.length);
        assertTrue(manager.hasKeyId(key.getKeyId()));

        manager.setPrimaryKey(key.getKeyId());
        // The handle keeps the keyset as it was: after a second key is added it still holds one
        // key, while the builder's keyset holds two.
        KeysetContainer handle = manager.generateKeyset();
        assertEquals(key.getKeyId(), handle.keyset.getPrimaryKeyId());

        manager.addNewKey(new TemplateProto("type.test/AesKey", 32, PrefixType.RAW));
        KeysetProto current = (KeysetProto) builder.A;
        assertEquals(1, handle.keyset.getKeyCount());
        assertEquals(2, current.getKeyCount());
        KeyEntry second = current.getKey(1);

        // Making a disabled key or id 0 the primary throws, and the earlier primary stays in
        // place.
        second.status = KeyStatus.DISABLED;
        assertThrows(GeneralSecurityException.class, () -> manager.setPrimaryKey(second.getKeyId()));
        assertThrows(GeneralSecurityException.class, () -> manager.setPrimaryKey(0));
        assertEquals(key.getKeyId(), current.getPrimaryKeyId());
    }

    /**
     * Stub provider whose query returns whatever static cursor is set, so each case picks the rows
     * the reader sees; null stands for a provider that gives back no cursor.
     */
    public static class ConfigProvider extends ContentProvider {
        static Cursor cursor;

        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return cursor; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void queryKeyValueMapReadsConfigRows() {
        // Registers the stub under the config.test authority that the reader's URI points to.
        Robolectric.buildContentProvider(ConfigProvider.class).create("config.test");
        MultiTypeWrapper query = new MultiTypeWrapper(0,
                new k3_2(context.getContentResolver(), Uri.parse("content://config.test/flags")));
        ConfigProvider.cursor = null;
        // Both a null cursor and an empty cursor give an empty map, and the empty cursor is still
        // closed afterwards.
        assertTrue(((Map) query.queryKeyValueMap()).isEmpty());

        MatrixCursor empty = new MatrixCursor(k3_2.i);
        ConfigProvider.cursor = empty;
        assertTrue(((Map) query.queryKeyValueMap()).isEmpty());
        assertTrue(empty.isClosed());

        MatrixCursor rows = new MatrixCursor(k3_2.i);
        rows.addRow(new Object[] {"a", "1"});
        rows.addRow(new Object[] {"b", "2"});
        // When keys repeat, the last row wins, so "a" ends as "3".
        rows.addRow(new Object[] {"a", "3"});
        ConfigProvider.cursor = rows;
        Map map = (Map) query.queryKeyValueMap();
        assertEquals(2, map.size());
        assertEquals("3", map.get("a"));
        assertEquals("2", map.get("b"));
        assertTrue(rows.isClosed());
    }

    /**
     * Runs the task on its own single thread and waits for it; get() rethrows any failure wrapped
     * in ExecutionException, so the test still fails.
     */
    private static void onWorker(Runnable task) throws Exception {
        ExecutorService worker = Executors.newSingleThreadExecutor();
        try {
            worker.submit(task).get();
        } finally {
            worker.shutdown();
        }
    }

    @Test
    public void measurementSessionsStartOnExpiryAndLogEvents() throws Exception {
        SharedPreferences store = context.getSharedPreferences("measurement", 0);
        store.edit().putString("first_referrer", "store").apply();
        MeasurementPrefs prefs = new MeasurementPrefs(store);
        MeasurementService service = new MeasurementService(prefs);
        service.config.values.put(MeasurementFlags.AIB_FLAG, true);
        service.config.values.put(MeasurementFlags.FIRST_REFERRER_FLAG, true);
        MultiTypeWrapper sessions = new MultiTypeWrapper(0, new SessionTracker(service));

        // A time of 5 000 123 ms gives session id 5000, the value in whole seconds, stored as the
        // _sid user property and in preferences. With both flags on, the _s event carries _aib=1
        // and a second _ssr event carries the stored first referrer.
        onWorker(() -> sessions.beginSession(5_000_123L, true));
        assertEquals(5000L, service.events.userProperties.get("_sid"));
        assertEquals(5000L, store.getLong("session_id", 0));
        assertFalse(prefs.sessionPending.get());
        assertEquals(2, service.events.events.size());
        assertEquals("_s", service.events.events.get(0).first);
        Bundle start = service.events.events.get(0).second;
        assertEquals(5000L, start.getLong("_sid"));
        assertEquals(1L, start.getLong("_aib"));
        assertEquals("_ssr", service.events.events.get(1).first);
        assertEquals("store", service.events.events.get(1).second.getString("_ffr"));

        // A call 59 877 ms later, with the second argument false, adds no events and only moves
        // the last activity time to 5 060 000.
        onWorker(() -> sessions.beginSession(5_060_000L, false));
        assertEquals(2, service.events.events.size());
        assertEquals(5_060_000L, store.getLong("last_activity_time", 0));

        // With the service disabled, the foreground check logs nothing and marks a session as
        // pending.
        service.enabled = false;
        onWorker(sessions::checkForegroundState);
        assertTrue(prefs.sessionPending.get());
        assertEquals(2, service.events.events.size());
    }

    @Test
    public void adsOverlayEventsSetTrackAndReset() {
        OverlayController overlay = new OverlayController();
        MultiTypeWrapper events = new MultiTypeWrapper(0, overlay);
        // Code 8152 stores session id s1 and logs that the overlay opened; 8161 logs a failure
        // with its code and leaves s1 in place.
        events.onOverlayEvent(new gu0(8152, "s1"));
        events.onOverlayEvent(new gu0(8161, ""));
        assertEquals("s1", overlay.overlaySessionId);
        assertEquals("onLMDOverlayOpened {}|onLMDOverlayFailedToOpen {error=8161}|", logs("Overlay"));

        // With Y8 overridden to true, code 8153 does not replace s1; the overrides are cleared
        // afterwards so other tests see the defaults.
        AdsSettings.instance.flagStore.overrides.put(be_2.Y8, true);
        events.onOverlayEvent(new gu0(8153, "s2"));
        assertEquals("s1", overlay.overlaySessionId);
        AdsSettings.instance.flagStore.overrides.clear();

        overlay.overlayShown = true;
        // Code 8157 while the overlay is shown clears both the session id and the shown flag.
        events.onOverlayEvent(new gu0(8157, null));
        assertNull(overlay.overlaySessionId);
        assertFalse(overlay.overlayShown);
    }

    @Test
    public void adsSdkCallbacks() {
        SignalGenerator generator = new SignalGenerator();
        MultiTypeWrapper signals = new MultiTypeWrapper(0, generator);
        signals.O(new IllegalStateException("boom"));
        signals.m(new WebViewSignal());
        assertEquals("sgf sgf_reason=boom|", logs("AdEvent"));
        assertEquals("SignalGeneratorImpl.initializeWebViewForSignalCollection|Failed to initialize webview for loading"
                + " SDKCore. |Initialized webview successfully for SDKCore.|", logs("Ads"));

        // Role 3 creates new request data holding one test device. Extras flagged for live ads on
        // an emulator are filed under the AdMob adapter's class name, and the test devices are
        // cleared.
        MultiTypeWrapper request = new MultiTypeWrapper(3);
        AdRequestData data = (AdRequestData) request.target;
        assertEquals(1, data.testDevices.size());
        Bundle extras = new Bundle();
        extras.putBoolean("_emulatorLiveAds", true);
        request.storeEmulatorExtras(extras);
        assertSame(extras, data.networkExtras.getBundle(AdMobAdapter.class.getName()));
        assertTrue(data.testDevices.isEmpty());

        AtomicReference<Object> formRef = new AtomicReference<>();
        ConsentInformation consent = UserMessagingPlatform.getConsentInformation(context);
        // The form is made available only around the load call, so the loaded form lands in the
        // reference and the error callback never runs.
        consent.formAvailable = true;
        UserMessagingPlatform.loadConsentForm(context, new MultiTypeWrapper(0, formRef), error -> fail());
        consent.formAvailable = false;
        assertNotNull(formRef.get());
    }

    @Test
    public void gmsClientResultsAndFailures() {
        List<Integer> failures = new ArrayList<>();
        ServiceClient client = new ServiceClient();
        MultiTypeWrapper callbacks = new MultiTypeWrapper(0, client);
        // An outcome that arrives before the listener is set is dropped; after that, status 0 is
        // reported as 1 and 7 passes through unchanged.
        callbacks.onResultReceived(new ConnectionOutcome(7));
        client.failureListener = outcome -> failures.add(outcome.statusCode);
        callbacks.onResultReceived(new ConnectionOutcome(0));
        callbacks.onResultReceived(new ConnectionOutcome(7));
        assertEquals(Arrays.asList(1, 7), failures);

        ServiceBridge bridge = new ServiceBridge();
        ConnectionOutcome outcome = new ConnectionOutcome(8);
        // A connection failure reaches the bridge as the same outcome object.
        new MultiTypeWrapper(bridge).onConnectionFailed(outcome);
        assertSame(outcome, bridge.lastFailure);
    }

    @Test
    public void appBarLayoutKeepsInsetsOnlyWhenFitting() {
        AppBarLayout bar = new AppBarLayout(context);
        MultiTypeWrapper listener = new MultiTypeWrapper(0, bar);
        viewsupport.WindowInsetsData insets = new viewsupport.WindowInsetsData(new WindowInsets.Builder()
                .setSystemWindowInsets(Insets.of(0, 24, 0, 0)).build());
        // Without fitsSystemWindows the insets pass through and F stays null; once the bar fits,
        // the insets are kept and the top inset becomes 24.
        assertSame(insets, listener.onApplyWindowInsets(bar, insets));
        assertNull(bar.F);
        bar.setFitsSystemWindows(true);
        listener.onApplyWindowInsets(bar, insets);
        assertSame(insets, bar.F);
        assertEquals(24, bar.getTopInset());
        assertTrue(bar.willNotDraw());
        bar.T = new Object();
        bar.F = null;
        // Once T holds an object and F is cleared, applying the insets again turns drawing back
        // on.
        listener.onApplyWindowInsets(bar, insets);
        assertFalse(bar.willNotDraw());
    }

    @Test
    public void viewAndLoaderRoles() {
        SideSheetBehavior sheet = new SideSheetBehavior();
        sheet.m = 300;
        sheet.l = 40;
        sheet.n = 20;
        MultiTypeWrapper offsets = new MultiTypeWrapper(sheet);
        // With these values the inset is 240 and the width is 300; raising l to 290 makes the
        // inset 0.
        assertEquals(240, offsets.computeSideSheetInset());
        assertEquals(300, offsets.getSideSheetWidth());
        sheet.l = 290;
        assertEquals(0, offsets.computeSideSheetInset());

        List<Integer> visibility = new ArrayList<>();
        MultiTypeWrapper hider = new MultiTypeWrapper(0, (views.VisibilityCallback) visibility::add);
        View child = new View(context);
        new FrameLayout(context).addView(child);
        View orphan = new View(context);
        // Only a view that has a parent is set to GONE, yet the callback receives 0 for both
        // calls, including the orphan that stays visible.
        hider.hideView(child);
        hider.hideView(orphan);
        assertEquals(View.GONE, child.getVisibility());
        assertEquals(View.VISIBLE, orphan.getVisibility());
        assertEquals(Arrays.asList(0, 0), visibility);

        Uri uri = Uri.parse("content://media/1");
        MultiTypeWrapper uriFactory = new MultiTypeWrapper(0, context.getContentResolver());
        // The content-resolver factory builds a loader whose fetcher keeps the resolver and the
        // URI it was given; role 5 builds a URL loader that uses the wrapper's target as its
        // cache.
        UriFetcher fetcher = (UriFetcher) ((UriModelLoader) uriFactory.createComponent(null)).fetcher(uri);
        assertSame(context.getContentResolver(), fetcher.resolver);
        assertSame(uri, fetcher.uri);
        MultiTypeWrapper urlFactory = new MultiTypeWrapper(5);
        assertSame(urlFactory.target, ((UrlLoader) urlFactory.createComponent(null)).cache);

        List<String> source = new ArrayList<>(Arrays.asList("a", "b"));
        // The result is an unmodifiable copy: a later change to the source does not show in it,
        // and add throws.
        List copy = (List) new MultiTypeWrapper(0, source).combineResults(null);
        source.add("c");
        assertEquals(Arrays.asList("a", "b"), copy);
        assertThrows(UnsupportedOperationException.class, () -> copy.add("d"));

        RequestFragment fragment = new RequestFragment();
        // Role 2 adds the fragment to the string form; role 1 does not.
        assertTrue(new MultiTypeWrapper(2, fragment).toString().endsWith("{fragment=" + fragment + "}"));
        assertFalse(new MultiTypeWrapper(1, fragment).toString().contains("{fragment="));
    }
}
