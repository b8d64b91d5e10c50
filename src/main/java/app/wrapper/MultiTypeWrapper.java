/*
 * One mutable-kind wrapper serves many unrelated roles: a protobuf field writer, a keyset editor
 * that adds keys and picks the primary, a session starter for measurement, a navigation-drawer
 * handler, a window-insets listener, an overlay event router, a content-resolver reader and
 * several small forwarding callbacks. Nearly every method casts target to the single type it needs
 * and does not check kind, so calling a method meant for another role fails with
 * ClassCastException. Only createComponent and toString branch on kind. The keyset methods share
 * target's builder and are all synchronized on this wrapper, so creating a key id and inserting it
 * cannot interleave with another keyset call.
 */
package app.wrapper;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import app.vpn.ServersFragment;
import app.vpn.SettingsFragment;
import app.vpn.PurchaseFragment;
import app.vpn.NotificationsFragment;
import app.vpn.AllowedAppsFragment;
import app.vpn.ContentFragment;
import app.vpn.HomeFragment;

import adclient.AdRequestData;
import adclient.AdsSettings;

import com.appatsi.safeharborvpn.R;
import com.brilelin.ovpn.activities.MainActivity;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.internal.ads.be_2;
import com.google.android.gms.internal.ads.gu0;
import com.google.android.gms.internal.ads.xd_2;
import com.google.android.gms.internal.ads.zz0;
import com.google.android.gms.internal.measurement.k3_2;
import com.google.android.gms.internal.measurement.m7_2;
import com.google.android.gms.internal.measurement.n7_2;
import com.google.android.gms.internal.measurement.p9_2;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.crypto.tink.shaded.protobuf.e1_2;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicReference;

import measurement.EventLogger;
import measurement.Logger;
import measurement.MeasurementFlags;
import measurement.MeasurementPrefs;
import measurement.MeasurementService;
import measurement.ServiceBridge;
import measurement.SessionTracker;

import viewsupport.InsetsListener;
import viewsupport.ViewState;
import viewsupport.ViewSupport;
import viewsupport.WindowInsetsData;

import databinding.MainBinding;
import notification.SecurityConstants;
import adcommon.AdLogging;
import com.google.android.ump.ConsentForm;
import adcommon.ArgumentChecks;
import utils.ContextUtils;
import checks.Checks;
import adlog.Log2;
import kotlin.Unit;

import adsruntime.AdsRuntime;
import async.ResultCallback;
import cache.LoaderCache;
import callbacks.ValueSink;
import collection.SmallMap;
import components.ComponentSource;
import components.InstanceFactory;
import fetch.Fetcher;
import fetch.UriFetcher;
import gmsapi.FailedConnectionListener;
import gmsapi.FailureHandler;
import gmsclient.ConnectionFailureListener;
import gmsclient.ServiceBindingCallbacks;
import gmsclient.ServiceClient;
import gmscommon.ConnectionOutcome;
import handles.KeysetContainer;
import keygen.KeyFactoryRegistry;
import keysetproto.KeyEntry;
import keysetproto.KeyMaterial;
import keysetproto.KeyStatus;
import keysetproto.KeysetBuilder;
import keysetproto.KeysetProto;
import keysetproto.PrefixType;
import keysetproto.TemplateProto;
import lists.ListUtils;
import loaders.UrlLoader;
import menu.MenuCallback;
import menu.MenuModel;
import navigation.NavigationItemListener;
import objects.ObjectUtils;
import overlay.OverlayController;
import requests.RequestFragment;
import requests.RequestTreeNode;
import screens.MainFragment;
import signals.SignalGenerator;
import signals.WebViewSignal;
import strings.StringDecoder;
import views.VisibilityCallback;

/**
 * Shared implementation of several callback and helper interfaces; {@code kind} selects the role
 * and {@code target} holds the wrapped object.
 */
public final class MultiTypeWrapper
    implements ModelFactory,
        UriFetcherFactory,
        RequestTreeNode,
        zz0,
        ServiceBindingCallbacks,
        FailedConnectionListener,
        ConnectionFailureListener,
        ResultCallback,
        InstanceFactory,
        InsetsListener,
        ValueSink,
        MenuCallback {

    /**
     * Role selector set by the constructors; it is only read by createComponent (0 versus any
     * other value) and toString (2), and it is public and non-final.
     */
    public int kind;
    /**
     * The wrapped object each method casts to its own expected type; the int-only constructor
     * builds it itself, and the protobuf constructor also stores this wrapper back into it.
     */
    public final Object target;

    public MultiTypeWrapper(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Produces a random id in the range 1 to 2^31-1 from four secure-random bytes.
     */
    public static int randomNonZeroInt() {
        SecureRandom secureRandom = new SecureRandom();
        byte[] val = new byte[4];
        int result = 0;
        // Zero is rejected and redrawn, so callers may treat 0 as "no id".
        while (result == 0) {
            secureRandom.nextBytes(val);
            // Masking the first byte with 0x7f clears the sign bit, so the int is never negative;
            // for example bytes FF 00 00 01 give 0x7F000001.
            result = ((val[0] & 0x7f) << 24)
                    | ((val[1] & 0xff) << 16)
                    | ((val[2] & 0xff) << 8) |
                    (val[3] & 0xff);
        }
        return result;
    }

    /**
     * The values 3 and 4 passed with the field number match the protobuf start-group and end-group
     * wire types, so the nested message written by the schema sits between them.
     */
    public final void writeGroup(int fieldNumber, e1_2 schema, Object object) {
        com.google.crypto.tink.shaded.protobuf.o_2 output = (com.google.crypto.tink.shaded.protobuf.o_2) this.target;
        com.google.crypto.tink.shaded.protobuf.b_2 message = (com.google.crypto.tink.shaded.protobuf.b_2) object;
        output.i1(fieldNumber, 3);
        // output.a is this wrapper when the protobuf constructor was used, so the schema writes
        // nested fields back through these write methods.
        schema.j(message, output.a);
        output.i1(fieldNumber, 4);
    }

    public final void writeInt32(int fieldNumber, int value) {
        com.google.crypto.tink.shaded.protobuf.o_2 output = (com.google.crypto.tink.shaded.protobuf.o_2) this.target;
        output.i1(fieldNumber, 0);
        output.g1(value);
    }

    public final void writeInt64(int fieldNumber, long value) {
        ((com.google.crypto.tink.shaded.protobuf.o_2) this.target).k1(fieldNumber, value);
    }

    /**
     * Wire type 2 is protobuf's length-delimited type, so the value from message.b(schema) is
     * written ahead of the body as its length prefix, and only then does the schema write the
     * fields.
     */
    public final void writeMessage(int fieldNumber, e1_2 schema, Object object) {
        com.google.crypto.tink.shaded.protobuf.o_2 output = (com.google.crypto.tink.shaded.protobuf.o_2) this.target;
        com.google.crypto.tink.shaded.protobuf.b_2 message = (com.google.crypto.tink.shaded.protobuf.b_2) object;
        output.i1(fieldNumber, 2);
        output.j1(message.b(schema));
        schema.j(message, output.a);
    }

    public final void writeSFixed32(int fieldNumber, int value) {
        ((com.google.crypto.tink.shaded.protobuf.o_2) this.target).c1(fieldNumber, value);
    }

    public final void writeSFixed64(int fieldNumber, long value) {
        ((com.google.crypto.tink.shaded.protobuf.o_2) this.target).e1(fieldNumber, value);
    }

    /**
     * Applies protobuf ZigZag encoding so small negative numbers stay small: -1 becomes 1, 1
     * becomes 2, -2 becomes 3.
     */
    public final void writeSInt32(int fieldNumber, int value) {
        com.google.crypto.tink.shaded.protobuf.o_2 output = (com.google.crypto.tink.shaded.protobuf.o_2) this.target;
        output.i1(fieldNumber, 0);
        // The arithmetic shift by 31 spreads the sign bit over all 32 bits, and XOR with the value
        // shifted left by one interleaves negatives with positives.
        output.j1(value >> 31 ^ value << 1);
    }

    /**
     * Same ZigZag mapping over 64 bits, shifting by 63: -2 becomes 3 and 2 becomes 4.
     */
    public final void writeSInt64(int fieldNumber, long value) {
        ((com.google.crypto.tink.shaded.protobuf.o_2) this.target).k1(fieldNumber, value >> 63 ^ value << 1);
    }

    public final void writeUInt32(int fieldNumber, int value) {
        com.google.crypto.tink.shaded.protobuf.o_2 output = (com.google.crypto.tink.shaded.protobuf.o_2) this.target;
        output.i1(fieldNumber, 0);
        output.j1(value);
    }

    public final void writeUInt64(int fieldNumber, long value) {
        ((com.google.crypto.tink.shaded.protobuf.o_2) this.target).k1(fieldNumber, value);
    }

    /**
     * Reads every row of a content-provider query into a map from column 0 to column 1, returning
     * an immutable empty map when nothing comes back.
     */
    public final Object queryKeyValueMap() {
        k3_2 source = (k3_2) this.target;
        Cursor cursor = source.a.query(source.b, k3_2.i, null, null, null);
        // A null cursor, which a content provider may return, is treated the same as no rows.
        if (cursor == null) {
            return Collections.emptyMap();
        }
        try {
            int count = cursor.getCount();
            if (count == 0) {
                return Collections.emptyMap();
            }
            Map map;
            // Up to 256 rows go into a SmallMap; larger results use a HashMap sized to the row
            // count with load factor 1.0, so inserting all rows never triggers a resize.
            if (count <= 256) {
                map = new SmallMap(count);
            } else {
                map = new HashMap<>(count, 1.0F);
            }
            while (cursor.moveToNext()) {
                // When a key repeats, the later row overwrites the earlier one.
                map.put(cursor.getString(0), cursor.getString(1));
            }
            return map;
        } finally {
            // The cursor is closed on every path, including the early empty return and any
            // exception while reading rows.
            cursor.close();
        }
    }

    /**
     * Routes an overlay event code to a named event on the overlay controller and keeps the
     * controller's session id current.
     */
    public final void onOverlayEvent(gu0 eventContext) {
        OverlayController overlay = (OverlayController) this.target;
        String overlaySessionId = eventContext.b;
        if (!TextUtils.isEmpty(overlaySessionId)) {
            xd_2 flag = be_2.Y8;
            // An empty id is ignored, and a non-empty one is stored only while the settings flag
            // be_2.Y8 reads false.
            if (!(Boolean) AdsSettings.instance.flagStore.a(flag)) {
                overlay.overlaySessionId = overlaySessionId;
            }
        }
        int code = eventContext.a;
        switch (code) {
            case 8152:
                overlay.dispatchEvent("onLMDOverlayOpened", new HashMap<>());
                break;
            case 8153:
                overlay.dispatchEvent("onLMDOverlayClicked", new HashMap<>());
                break;
            case 8155:
                overlay.dispatchEvent("onLMDOverlayClose", new HashMap<>());
                break;
            // This code resets the controller's session id, state and shown flag without
            // dispatching any event.
            case 8157:
                overlay.overlaySessionId = null;
                overlay.overlayState = null;
                overlay.overlayShown = false;
                break;
            // The three failure codes share one event, with the numeric code passed as a string
            // under "error"; codes not listed here are ignored.
            case 8160:
            case 8161:
            case 8162: {
                HashMap map = new HashMap<>();
                map.put("error", String.valueOf(code));
                overlay.dispatchEvent("onLMDOverlayFailedToOpen", map);
                break;
            }
            default:
                break;
        }
    }

    /**
     * A session is marked pending on expiry even in the background. It starts at once only when
     * the process is in the foreground.
     */
    public final void checkForegroundState() {
        // The tracker's worker-thread check runs first, so this must be called from that thread.
        SessionTracker tracker = (SessionTracker) this.target;
        tracker.checkOnWorkerThread();
        MeasurementPrefs prefs = ((MeasurementService) tracker.service).prefs;
        MeasurementService.ensureInitialized(prefs);
        if (prefs.isSessionExpired(System.currentTimeMillis())) {
            MeasurementPrefs prefs1 = ((MeasurementService) tracker.service).prefs;
            MeasurementService.ensureInitialized(prefs1);
            prefs1.sessionPending.set(true);
            // getMyMemoryState fills the info for this process, and only foreground importance
            // starts the session here; otherwise it stays pending until a later beginSession sees
            // the pending flag.
            ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
            ActivityManager.getMyMemoryState(info);
            if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                Logger logger = ((MeasurementService) tracker.service).logger;
                MeasurementService.ensureLogger(logger);
                logger.verbose.log("Detected application was in foreground");
                // The session is started with a fresh time and without the _aib parameter.
                startSession(System.currentTimeMillis(), false);
            }
        }
    }

    /**
     * Records activity at timeStamp and starts a session if one is pending, whether it was marked
     * pending by this call or earlier by checkForegroundState.
     */
    public final void beginSession(long timeStamp, boolean addAibParam) {
        SessionTracker tracker = (SessionTracker) this.target;
        tracker.checkOnWorkerThread();
        tracker.checkInitialized();
        MeasurementPrefs prefs = ((MeasurementService) tracker.service).prefs;
        MeasurementService.ensureInitialized(prefs);
        if (prefs.isSessionExpired(timeStamp)) {
            MeasurementPrefs prefs1 = ((MeasurementService) tracker.service).prefs;
            MeasurementService.ensureInitialized(prefs1);
            prefs1.sessionPending.set(true);
            p9_2.c();
            // The session manager is reset only on expiry and only when the session-reset flag is
            // on.
            if (((MeasurementService) tracker.service).config.getBoolean(null, MeasurementFlags.SESSION_RESET_FLAG)) {
                ((MeasurementService) tracker.service).sessionManager().reset();
            }
        }
        MeasurementPrefs prefs2 = ((MeasurementService) tracker.service).prefs;
        MeasurementService.ensureInitialized(prefs2);
        // The last activity time is updated on every call, even when no session starts.
        prefs2.lastActivityTime.set(timeStamp);
        MeasurementPrefs prefs3 = ((MeasurementService) tracker.service).prefs;
        MeasurementService.ensureInitialized(prefs3);
        // Reading the flag after the update lets a pending mark from an earlier background check
        // still start the session now.
        if (prefs3.sessionPending.get()) {
            startSession(timeStamp, addAibParam);
        }
    }

    /**
     * Handles a failed webview initialization for signal collection by reporting the throwable,
     * logging an "sgf" event whose reason is the throwable's message, and writing an error log.
     */
    @Override
    public final void O(Throwable throwable) {
        AdsRuntime.instance.errorReporter.h("SignalGeneratorImpl.initializeWebViewForSignalCollection", throwable);
        SignalGenerator generator = (SignalGenerator) this.target;
        AdLogging.logEvent(generator.reporter, generator.reportContext, "sgf",
                new Pair<>("sgf_reason", throwable.getMessage()));
        Log2.error("Failed to initialize webview for loading SDKCore. ", throwable);
    }

    /**
     * Starts a session by writing the session id as a user property and logging an "_s" event;
     * nothing is recorded when the measurement service is disabled.
     */
    public final void startSession(long timeStamp, boolean addAibParam) {
        SessionTracker tracker = (SessionTracker) this.target;
        tracker.checkOnWorkerThread();
        if (!((MeasurementService) tracker.service).isEnabled()) {
            return;
        }
        MeasurementPrefs prefs = ((MeasurementService) tracker.service).prefs;
        MeasurementService.ensureInitialized(prefs);
        prefs.lastActivityTime.set(timeStamp);
        long elapsedRealtime = SystemClock.elapsedRealtime();
        Logger logger = ((MeasurementService) tracker.service).logger;
        MeasurementService.ensureLogger(logger);
        logger.verbose.logValue("Session started, time", elapsedRealtime);
        // The session id is the timestamp in whole seconds, truncated: 12345678 ms gives 12345.
        Long sessionId = timeStamp / 1000L;
        EventLogger events = ((MeasurementService) tracker.service).events;
        MeasurementService.ensureActive(events);
        events.setUserProperty(timeStamp, sessionId, "auto", "_sid");
        MeasurementPrefs prefs1 = ((MeasurementService) tracker.service).prefs;
        MeasurementService.ensureInitialized(prefs1);
        prefs1.sessionId.set(sessionId);
        MeasurementPrefs prefs2 = ((MeasurementService) tracker.service).prefs;
        MeasurementService.ensureInitialized(prefs2);
        // The pending flag is cleared here, so a later beginSession with an unexpired session does
        // not start a second one.
        prefs2.sessionPending.set(false);
        Bundle bundle = new Bundle();
        bundle.putLong("_sid", sessionId);
        // "_aib" is added only when both the AIB flag and the caller's argument are true;
        // checkForegroundState always passes false.
        if (((MeasurementService) tracker.service).config.getBoolean(null, MeasurementFlags.AIB_FLAG) && addAibParam) {
            bundle.putLong("_aib", 1L);
        }
        EventLogger events1 = ((MeasurementService) tracker.service).events;
        MeasurementService.ensureActive(events1);
        events1.logEvent(timeStamp, bundle, "auto", "_s");
        ((n7_2) m7_2.A.z.a()).getClass();
        // A separate "_ssr" event carrying the first referrer is logged only when the referrer
        // flag is set and a non-empty referrer is stored.
        if (((MeasurementService) tracker.service).config.getBoolean(null, MeasurementFlags.FIRST_REFERRER_FLAG)) {
            MeasurementPrefs prefs3 = ((MeasurementService) tracker.service).prefs;
            MeasurementService.ensureInitialized(prefs3);
            String referrer = prefs3.firstReferrer.get();
            if (!TextUtils.isEmpty(referrer)) {
                Bundle referrerBundle = new Bundle();
                referrerBundle.putString("_ffr", referrer);
                EventLogger events2 = ((MeasurementService) tracker.service).events;
                MeasurementService.ensureActive(events2);
                events2.logEvent(timeStamp, referrerBundle, "auto", "_ssr");
            }
        }
    }

    /**
     * Stores the consent form in the wrapped AtomicReference, replacing any earlier value.
     */
    @Override
    public final void setCallback(ConsentForm callback) {
        ((AtomicReference) this.target).set(callback);
    }

    @Override
    public final Fetcher openContentResolver(Uri uri) {
        return new UriFetcher((ContentResolver) this.target, uri, 1);
    }

    /**
     * Status code 0 counts as success and requests the remote service with the client's scopes;
     * any other code goes to the client's failure listener.
     */
    @Override
    public final void onResultReceived(ConnectionOutcome outcome) {
        boolean succeeded = outcome.statusCode == 0;
        Object wrapped = this.target;
        if (succeeded) {
            ServiceClient client = (ServiceClient) wrapped;
            client.getRemoteService(null, client.getScopes());
            return;
        }
        ConnectionFailureListener listener = ((ServiceClient) wrapped).failureListener;
        // Without a failure listener the failed outcome is dropped.
        if (listener != null) {
            listener.onConnectionFailed(outcome);
        }
    }

    /**
     * Stores ad network extras under the AdMobAdapter class name, replacing any earlier bundle for
     * that adapter.
     */
    public final void storeEmulatorExtras(Bundle bundle) {
        AdRequestData requestData = (AdRequestData) this.target;
        String name = AdMobAdapter.class.getName();
        requestData.networkExtras.putBundle(name, bundle);
        // When the bundle sets "_emulatorLiveAds", the test device id added by the kind-3
        // constructor is removed again.
        if (AdMobAdapter.class.equals(AdMobAdapter.class) && bundle.getBoolean("_emulatorLiveAds")) {
            requestData.testDevices.remove("B3EEABB8EE11C2BE770B684D95219ECB");
        }
    }

    /**
     * Creates a key with an id not yet in the keyset and appends it to target's builder; the
     * primary key is not changed.
     */
    public final synchronized void addNewKey(TemplateProto template) throws GeneralSecurityException {
        // createKey and this method synchronize on the same wrapper, so no other keyset call can
        // insert the same id between id selection and insertion.
        KeyEntry key = this.createKey(template);
        com.google.crypto.tink.shaded.protobuf.x_2 builder = (KeysetBuilder) this.target;
        builder.c();
        KeysetProto.addKey((KeysetProto) builder.A, key);
    }

    /**
     * Keeps the insets only when the app bar fits system windows and otherwise keeps null, then
     * returns the original insets unconsumed to the caller.
     */
    @Override
    public final WindowInsetsData onApplyWindowInsets(View view, WindowInsetsData insets) {
        AppBarLayout layout = (AppBarLayout) this.target;
        WeakHashMap viewTags = ViewSupport.viewTags;
        WindowInsetsData appliedInsets;
        if (ViewState.fitsSystemWindows(layout)) {
            appliedInsets = insets;
        } else {
            appliedInsets = null;
        }
        // Redraw and relayout are requested only when the kept value changes, so repeated
        // identical insets cost nothing.
        if (!ObjectUtils.equals(layout.F, appliedInsets)) {
            layout.F = appliedInsets;
            // Drawing is enabled only when T is set and the top inset is positive.
            layout.setWillNotDraw(!(layout.T != null && layout.getTopInset() > 0));
            layout.requestLayout();
        }
        return insets;
    }

    /**
     * Subtracts l and n from the sheet width and clamps at zero: width 300 with 40 and 20 gives
     * 240, while width 50 with the same values gives 0.
     */
    public final int computeSideSheetInset() {
        int width = getSideSheetWidth();
        SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.target;
        return Math.max(0, width - sideSheetBehavior.l - sideSheetBehavior.n);
    }

    public final int getSideSheetWidth() {
        return ((SideSheetBehavior) this.target).m;
    }

    /**
     * Builds the keyset and rejects it when it has no keys, so an empty keyset never reaches a
     * KeysetContainer.
     */
    public final synchronized KeysetContainer generateKeyset() throws GeneralSecurityException {
        KeysetProto keyset = (KeysetProto) ((KeysetBuilder) this.target).a();
        if (keyset.getKeyCount() <= 0) {
            throw new GeneralSecurityException("empty keyset");
        }
        return new KeysetContainer(20, keyset);
    }

    /**
     * Scans the builder's current key list linearly, so it also sees keys added since the last
     * build.
     */
    public final synchronized boolean hasKeyId(int keyId) {
        Iterator iterator = Collections.unmodifiableList(((KeysetProto) ((KeysetBuilder) this.target).A).getKeyList()).iterator();
        while (iterator.hasNext()) {
            KeyEntry key = (KeyEntry) iterator.next();
            if (key.getKeyId() == keyId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Ignores the source and returns a copy of the wrapped collection made through a fresh list.
     */
    @Override
    public final Object combineResults(ComponentSource source) {
        ArrayList list = new ArrayList<>();
        list.addAll((Collection) this.target);
        return ListUtils.copyOf(list);
    }

    /**
     * Kind 0 builds a loader around this wrapper; any other kind expects target to be a
     * LoaderCache, which the int-only constructor supplies for every kind except 3 and 13.
     */
    @Override
    public final Loader createComponent(LoaderRegistry registry) {
        switch (this.kind) {
            case 0:
                return new UriModelLoader(this);
            default:
                return new UrlLoader((LoaderCache) this.target);
        }
    }

    /**
     * Logs success once the webview signal is ready; the cast fails for any object that is not a
     * WebViewSignal.
     */
    @Override
    public final void m(Object object) {
        WebViewSignal signal = (WebViewSignal) object;
        Log2.info("Initialized webview successfully for SDKCore.");
    }

    /**
     * Builds an enabled key entry from new key data for the template and an id unused in the
     * current keyset.
     */
    public final synchronized KeyEntry createKey(TemplateProto template) throws GeneralSecurityException {
        KeyMaterial keyData = KeyFactoryRegistry.newKeyData(template);
        int keyId = this.generateUnusedKeyId();
        PrefixType prefixType = template.getOutputPrefixType();
        // An UNKNOWN_PREFIX output type is replaced with TINK, so a stored key never carries the
        // unknown prefix type.
        PrefixType outputPrefixType = prefixType == PrefixType.UNKNOWN_PREFIX ? PrefixType.TINK : prefixType;
        // c() is called before each setter on A, the same pattern used when adding a key or
        // setting the primary.
        com.google.crypto.tink.shaded.protobuf.x_2 builder = KeyEntry.newBuilder();
        builder.c();
        KeyEntry.setKeyData((KeyEntry) builder.A, keyData);
        builder.c();
        KeyEntry.setKeyId((KeyEntry) builder.A, keyId);
        builder.c();
        KeyEntry.setEnabled((KeyEntry) builder.A);
        builder.c();
        KeyEntry.setOutputPrefixType((KeyEntry) builder.A, outputPrefixType);
        return (KeyEntry) builder.a();
    }

    /**
     * Redraws random ids until one is absent from the keyset; with about 2^31 possible values, a
     * collision loop runs long only with a very large keyset.
     */
    public final synchronized int generateUnusedKeyId() {
        int keyId = MultiTypeWrapper.randomNonZeroInt();
        while (this.hasKeyId(keyId)) {
            keyId = MultiTypeWrapper.randomNonZeroInt();
        }
        return keyId;
    }

    @Override
    public final boolean onMenuItemSelected(MenuModel menu, MenuItem menuItem) {
        // With no listener registered, the selection is reported as not handled.
        NavigationItemListener listener = ((NavigationView) this.target).I;
        boolean handled = false;
        if (listener != null) {
            MainActivity activity = (MainActivity) listener;
            Checks.checkNotNull(StringDecoder.decode(-7767908986626L), menuItem);
            int itemId = menuItem.getItemId();
            // Unit.INSTANCE marks "no fragment", which the rate and share items keep, so they
            // never switch screens.
            Object destination = Unit.INSTANCE;
            ContentFragment contentFragment;
            switch (itemId) {
                case R.id.nav_allowed_apps:
                    destination = new AllowedAppsFragment();
                    break;
                case R.id.nav_notifications:
                    destination = new NotificationsFragment();
                    break;
                // The privacy and terms items differ only in the page string passed in the
                // ContentFragment's arguments under the same key.
                case R.id.nav_privacy: {
                    String page = StringDecoder.decode(-7789383823106L);
                    contentFragment = new ContentFragment();
                    destination = contentFragment;
                    Bundle bundle = new Bundle();
                    bundle.putString(StringDecoder.decode(-7849513365250L), page);
                    contentFragment.setArguments(bundle);
                    break;
                }
                case R.id.nav_purchase:
                    destination = new PurchaseFragment();
                    break;
                case R.id.nav_rate:
                    ContextUtils.rateApp(activity);
                    break;
                case R.id.nav_servers:
                    destination = new ServersFragment();
                    break;
                case R.id.nav_settings:
                    destination = new SettingsFragment();
                    break;
                case R.id.nav_share: {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_TEXT,
                            activity.getString(R.string.share_message, activity.getPackageName()));
                    intent.setType("text/plain");
                    try {
                        activity.startActivity(intent);
                        break;
                    } catch (ActivityNotFoundException activityNotFoundException) {
                        // The failure is shown to the user and not rethrown.
                        Toast.makeText(activity, R.string.no_app_event, Toast.LENGTH_SHORT).show();
                        break;
                    }
                }
                case R.id.nav_terms: {
                    String page = StringDecoder.decode(-7823743561474L);
                    contentFragment = new ContentFragment();
                    destination = contentFragment;
                    Bundle bundle = new Bundle();
                    bundle.putString(StringDecoder.decode(-7849513365250L), page);
                    contentFragment.setArguments(bundle);
                    break;
                }
                // Any unrecognised item id falls back to the home screen.
                default:
                    destination = new HomeFragment();
                    break;
            }
            ((MainBinding) activity.getBinding()).drawerLayout.d();
            // The drawer call above runs for every item, but only MainFragment destinations are
            // shown.
            if (destination instanceof MainFragment) {
                activity.switchFragment((MainFragment) destination, true);
            }
            // Once a listener exists, every item counts as handled, including rate and share.
            handled = true;
        }
        return handled;
    }

    @Override
    public final void onMenuModeChange(MenuModel menu) {
    }

    /**
     * A view with no parent stays visible, but the callback still fires with 0.
     */
    public final void hideView(View view) {
        if (view.getParent() != null) {
            view.setVisibility(View.GONE);
        }
        ((VisibilityCallback) this.target).onVisibilityChanged(0);
    }

    /**
     * Makes the first key with a matching id the primary, provided that key is enabled.
     */
    public final synchronized void setPrimaryKey(int keyId) throws GeneralSecurityException {
        for (int index = 0; index < ((KeysetProto) ((KeysetBuilder) this.target).A).getKeyCount(); index++) {
            KeyEntry key = ((KeysetProto) ((KeysetBuilder) this.target).A).getKey(index);
            if (key.getKeyId() == keyId) {
                // A matching key that is not ENABLED stops the search with an error, even if a
                // later entry reuses the same id.
                if (!key.getStatus().equals(KeyStatus.ENABLED)) {
                    throw new GeneralSecurityException("cannot set key as primary because it's not enabled: " + keyId);
                }
                com.google.crypto.tink.shaded.protobuf.x_2 builder = (KeysetBuilder) this.target;
                builder.c();
                KeysetProto.setPrimaryKeyId((KeysetProto) builder.A, keyId);
                return;
            }
        }
        // Reached only when no key has the id, including when the keyset is empty.
        throw new GeneralSecurityException("key not found: " + keyId);
    }

    /**
     * The boolean goes out as the single byte 1 or 0 after the field number with wire type 0.
     */
    public final void writeBool(int fieldNumber, boolean value) {
        com.google.crypto.tink.shaded.protobuf.o_2 output = (com.google.crypto.tink.shaded.protobuf.o_2) this.target;
        output.i1(fieldNumber, 0);
        output.Z0((byte) (value ? 1 : 0));
    }

    /**
     * Byte strings use wire type 2, like nested messages.
     */
    public final void writeBytes(int fieldNumber, com.google.crypto.tink.shaded.protobuf.k_2 byteString) {
        com.google.crypto.tink.shaded.protobuf.o_2 output = (com.google.crypto.tink.shaded.protobuf.o_2) this.target;
        output.i1(fieldNumber, 2);
        output.b1(byteString);
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 2:
                // Only kind 2 adds the wrapped request fragment to the text; target must then be a
                // RequestFragment or the cast fails.
                return super.toString() + "{fragment=" + (RequestFragment) this.target + "}";
            default:
                return super.toString();
        }
    }

    /**
     * The raw bit pattern is written, so NaN payloads and negative zero are kept exactly.
     */
    public final void writeDouble(int fieldNumber, double value) {
        com.google.crypto.tink.shaded.protobuf.o_2 output = (com.google.crypto.tink.shaded.protobuf.o_2) this.target;
        output.e1(fieldNumber, Double.doubleToRawLongBits(value));
    }

    /**
     * Enums take the same path as writeInt32.
     */
    public final void writeEnum(int fieldNumber, int value) {
        com.google.crypto.tink.shaded.protobuf.o_2 output = (com.google.crypto.tink.shaded.protobuf.o_2) this.target;
        output.i1(fieldNumber, 0);
        output.g1(value);
    }

    /**
     * Same call as writeSFixed32; signed and unsigned 32-bit fixed values share one encoding.
     */
    public final void writeFixed32(int fieldNumber, int value) {
        ((com.google.crypto.tink.shaded.protobuf.o_2) this.target).c1(fieldNumber, value);
    }

    public final void writeFixed64(int fieldNumber, long value) {
        ((com.google.crypto.tink.shaded.protobuf.o_2) this.target).e1(fieldNumber, value);
    }

    /**
     * Forwards the failure unchanged to the wrapped handler.
     */
    @Override
    public final void onConnectionFailed(ConnectionOutcome outcome) {
        ((FailureHandler) this.target).onConnectionFailed(outcome);
    }

    /**
     * Like writeDouble, the float's raw bits are written unchanged, using the same call as the
     * 32-bit fixed writers.
     */
    public final void writeFloat(int fieldNumber, float value) {
        com.google.crypto.tink.shaded.protobuf.o_2 output = (com.google.crypto.tink.shaded.protobuf.o_2) this.target;
        output.c1(fieldNumber, Float.floatToRawIntBits(value));
    }

    public MultiTypeWrapper(SideSheetBehavior behavior) {
        this.kind = 24;
        this.target = behavior;
    }

    /**
     * A null bridge is rejected before it is stored.
     */
    public MultiTypeWrapper(ServiceBridge bridge) {
        this.kind = 14;
        ArgumentChecks.checkNotNull(bridge);
        this.target = bridge;
    }

    /**
     * Wraps a protobuf output and stores this wrapper in the output's field a, which writeGroup
     * and writeMessage later pass to schemas.
     */
    public MultiTypeWrapper(com.google.crypto.tink.shaded.protobuf.o_2 output) {
        this.kind = 29;
        Charset charset = com.google.crypto.tink.shaded.protobuf.e0_2.a;
        // A null output throws before either the back-reference or target is set.
        if (output == null) {
            throw new NullPointerException("output");
        }
        this.target = output;
        output.a = this;
    }

    /**
     * Builds its own target from the kind: 3 gives ad request data, 13 an empty HashMap, and any
     * other kind a LoaderCache created with null.
     */
    public MultiTypeWrapper(int kind) {
        this.kind = kind;
        if (kind != 3) {
            if (kind != 13) {
                this.target = new LoaderCache(null);
                return;
            }
            this.target = new HashMap<>();
            return;
        }
        AdRequestData requestData = new AdRequestData();
        this.target = requestData;
        // Kind 3 starts with this test device registered; storeEmulatorExtras can remove it again.
        requestData.testDevices.add("B3EEABB8EE11C2BE770B684D95219ECB");
    }

    /**
     * Kind 21; no method shown here casts target to a toggle group.
     */
    public MultiTypeWrapper(MaterialButtonToggleGroup group) {
        this(21, group);
    }
}
