/*
 * Robolectric tests that drive MainActivity with a real VPNService bound to it. They open each
 * screen from the drawer, the toolbar or a dialog handler and check what the screen shows and what
 * it starts. start() resets the static connection level, creates the service and registers its
 * binder before building the activity, so the activity's bind reaches that same service instance
 * and the tests can change its fields directly. The helpers click a drawer item and settle the
 * looper, read the toolbar title, poll for background work, and find a server's row. Shared
 * statics such as ApiHolder.instance and the consent status are put back in finally blocks.
 */
package app.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toolbar;

import com.appatsi.safeharborvpn.R;
import com.brilelin.ovpn.activities.MainActivity;
import com.brilelin.ovpn.data.db.AppDB;
import com.brilelin.ovpn.data.models.Server;
import com.brilelin.ovpn.services.VPNService;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import retrofit2.Response;

import ads.AppPrefs;
import ads.DialogClickHandler;
import app.api.ApiHolder;
import app.api.VpnApi;
import core.ConnectionLevel;
import core.NetworkUtils;
import databinding.ConnectBinding;
import databinding.ServerViewBinding;
import strings.StringDecoder;

/** The screens as MainActivity shows them: opened from the drawer or the code path that opens them. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * The activity and the service run in this application, so the shadow's records of started
     * services cover both of them.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private VPNService service;
    private MainActivity main;

    @Before
    public void start() {
        // NetworkUtils.level is static; without this reset, a connected state left by an earlier
        // test would change what the home screen shows at launch.
        NetworkUtils.level = ConnectionLevel.LEVEL_DISCONNECTED;
        service = Robolectric.buildService(VPNService.class).create().get();
        // Mapping the service's component to its binder makes the activity's bindService connect
        // straight to this instance instead of a new one.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, VPNService.class), service.binder);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
    }

    /**
     * The looper is idled after the click so the fragment transaction has committed before
     * currentFragment is read.
     */
    private Object open(int navId) {
        main.findViewById(navId).performClick();
        ShadowLooper.idleMainLooper();
        return main.currentFragment;
    }

    private String title() {
        return String.valueOf(((Toolbar) main.findViewById(R.id.toolbar)).getTitle());
    }

    /**
     * Polls up to 200 times with 25 ms sleeps, about five seconds in all, and idles the main
     * looper each round so results posted from worker threads get delivered; the final assert
     * fails the test if the condition never held.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Scans from the last row toward the top and never checks row 0, so an id that is not found
     * returns 0; these tests treat row 0 as the automatic entry with id -1.
     */
    private static int position(ListView list, int serverId) {
        int i = list.getCount() - 1;
        while (i > 0 && ((Server) list.getItemAtPosition(i)).getId() != serverId) {
            i--;
        }
        return i;
    }

    @Test
    public void homeConnectsShowsStateAndCountdownAndDisconnects() {
        HomeFragment home = (HomeFragment) main.currentFragment;
        ConnectBinding views = (ConnectBinding) home.getBinding();
        // Saves server id 7 under the key the connect path reads; the started service intent must
        // carry the same 7 as an extra.
        AppPrefs.getPreferences().edit().putInt(StringDecoder.decode(-62253864103682L), 7).commit();
        shadowOf(app).clearStartedServices();
        views.connectButton.performClick();
        // Connecting first asks for VPN permission through an activity started for result, and the
        // service starts only after RESULT_OK is fed back.
        Intent consent = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(consent, Activity.RESULT_OK, null);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(VPNService.class.getName(), started.getComponent().getClassName());
        assertEquals(7, started.getIntExtra(StringDecoder.decode(-68528811323138L), 0));
        assertEquals(main.getString(R.string.state_preparing), views.stateText.getText().toString());
        assertEquals(main.getString(R.string.disconnect), views.connectButton.getText().toString());

        // The state is pushed through NetworkUtils rather than a real tunnel, and the home screen
        // shows it at once as text and in its status field.
        NetworkUtils.updateState("CONNECTED", "", R.string.state_connected, ConnectionLevel.LEVEL_CONNECTED);
        assertEquals("Connected", views.stateText.getText().toString());
        assertEquals("CONNECTED", home.status);
        service.selectedServer = Server.Companion.auto();
        // A 60 000 ms countdown formats as 00:01:00, and right after its start, once the looper
        // has been idled, progress reads a full 100.
        service.connectTimer.start(60_000);
        ShadowLooper.idleMainLooper();
        service.connectTimer.cancelled = true;
        assertEquals(100, views.progressBar.getProgress());
        assertEquals(main.getString(R.string.time_left, "00:01:00"), views.timeText.getText().toString());

        assertEquals(main.getString(R.string.disconnect), views.connectButton.getText().toString());
        views.connectButton.performClick();
        assertFalse(NetworkUtils.isVpnActive());
        assertEquals(main.getString(R.string.state_disconnected), views.stateText.getText().toString());
        assertEquals(main.getString(R.string.connect), views.connectButton.getText().toString());

        // When the status timer finishes after a disconnect, the screen shows reconnect attempt 1.
        service.getStatusTimer().onFinish();
        ShadowLooper.idleMainLooper();
        assertEquals(main.getString(R.string.reconnect_attempt, 1), views.stateText.getText().toString());
        // With two retries already counted and no engine, the next finish gives up: the state
        // reads connect failed and the button goes back to Connect.
        service.retryCount = 2;
        service.vpnEngine = null;
        service.getStatusTimer().onFinish();
        ShadowLooper.idleMainLooper();
        assertEquals(main.getString(R.string.connect_failed), views.stateText.getText().toString());
        assertEquals(main.getString(R.string.connect), views.connectButton.getText().toString());
    }

    @Test
    public void serversListStoredServersAndAPickGoesHome() throws Exception {
        // The two servers differ only in city and the last flag; below, server 6 is refused as
        // premium and server 5 can be picked.
        AppDB.getInstance(app).serverDao().insertAll(Arrays.asList(
                new Server(5, "DE", "Berlin", 10, 1, true), new Server(6, "US", "", 10, 1, false)));
        ServersFragment servers = (ServersFragment) open(R.id.nav_servers);
        ServerViewBinding views = (ServerViewBinding) servers.getBinding();
        // The screen counts as loaded once the automatic entry and both stored servers are listed
        // and the error text is visible.
        waitFor(() -> views.list.getCount() >= 3 && views.errorText.getVisibility() == View.VISIBLE);
        assertEquals(Server.Companion.auto().getLocationName(main), views.locationText.getText().toString());

        // Picking server 6 only shows the premium toast, and the screen stays on the server list.
        views.list.performItemClick(null, position(views.list, 6), 6);
        assertEquals(main.getString(R.string.premium_server), ShadowToast.getTextOfLatestToast());
        assertTrue(main.currentFragment instanceof ServersFragment);

        int berlin = position(views.list, 5);
        // A row shows the country name for the stored code, then the city on a second line.
        assertEquals("Germany\nBerlin", ((TextView) views.list.getAdapter().getView(berlin, null, views.list)).getText().toString());
        views.list.performItemClick(null, berlin, 5);
        ShadowLooper.idleMainLooper();
        // A permitted pick saves the id, returns to home and shows the country there.
        assertEquals(5, AppPrefs.getPreferences().getInt(StringDecoder.decode(-62253864103682L), -1));
        HomeFragment home = (HomeFragment) main.currentFragment;
        assertEquals("Germany", ((ConnectBinding) home.getBinding()).serverText.getText().toString());

        ServerViewBinding again = (ServerViewBinding) ((ServersFragment) open(R.id.nav_servers)).getBinding();
        waitFor(() -> again.list.getCount() >= 3);
        // Row 0 with id -1 is the automatic choice. It is read back with a default of 5, the
        // previous value, so the -1 proves the key was overwritten.
        again.list.performItemClick(null, 0, -1);
        ShadowLooper.idleMainLooper();
        assertEquals(-1, AppPrefs.getPreferences().getInt(StringDecoder.decode(-62253864103682L), 5));
        assertTrue(main.currentFragment instanceof HomeFragment);
    }

    @Test
    public void allowedAppsExcludeAnAppAndBackReconnects() throws Exception {
        // Installs one package that asks for INTERNET, with a label and an icon, after which the
        // allowed-apps list holds exactly that one row.
        PackageInfo info = new PackageInfo();
        info.packageName = "org.example.browser";
        info.requestedPermissions = new String[]{Manifest.permission.INTERNET};
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.nonLocalizedLabel = "Browser";
        shadowOf(main.getPackageManager()).installPackage(info);
        shadowOf(main.getPackageManager()).setApplicationIcon(info.packageName, new ColorDrawable());

        AllowedAppsFragment apps = (AllowedAppsFragment) open(R.id.nav_allowed_apps);
        ListView list = (ListView) apps.getBinding();
        waitFor(() -> list.getCount() == 1);
        Switch row = (Switch) list.getAdapter().getView(0, null, list);
        assertEquals("Browser", row.getText().toString());
        // Apps start allowed, and unchecking the switch adds the package to the excluded set in
        // preferences at once.
        assertTrue(row.isChecked());
        row.setChecked(false);
        assertTrue(AppPrefs.excludedPackages().contains("org.example.browser"));

        // Setting the level to connected before leaving the screen makes the return to home
        // restart the service with extras, so the new exclusion is applied.
        NetworkUtils.level = ConnectionLevel.LEVEL_CONNECTED;
        shadowOf(app).clearStartedServices();
        main.safeFinishAfterTransition();
        ShadowLooper.idleMainLooper();
        assertTrue(main.currentFragment instanceof HomeFragment);
        Intent restart = shadowOf(app).getNextStartedService();
        assertNotNull("home reconnects after the app list changed", restart.getExtras());
        AppDB.getInstance(app).serverDao().insertAll(Arrays.asList(new Server(5, "DE", "Berlin", 10, 1, true)));
        // The proxy answers getServer with a successful "conf" body and null for every other
        // method, so the service can build its engine without a network; the finally block clears
        // it so other tests build a real client.
        ApiHolder.instance = (VpnApi) Proxy.newProxyInstance(VpnApi.class.getClassLoader(), new Class[]{VpnApi.class},
                (p, m, a) -> m.getName().equals("getServer") ? Response.success("conf") : null);
        try {
            service.onStartCommand(restart, 0, 1);
            waitFor(() -> service.vpnEngine != null);
            // The engine's disallowed list carries the excluded package, which links the
            // preference to the tunnel setup.
            assertTrue(service.vpnEngine.disallowedApps.contains("org.example.browser"));
        } finally {
            ApiHolder.instance = null;
        }

        AllowedAppsFragment again = (AllowedAppsFragment) open(R.id.nav_allowed_apps);
        ListView list2 = (ListView) again.getBinding();
        waitFor(() -> list2.getCount() == 1);
        // Reopening the screen reads the stored exclusion, so the row now starts unchecked.
        assertFalse(((Switch) list2.getAdapter().getView(0, null, list2)).isChecked());
    }

    @Test
    public void settingsShowSummariesAndHandleClicksAndChanges() {
        SettingsFragment settings = (SettingsFragment) open(R.id.nav_settings);
        assertEquals(main.getString(R.string.settings), title());
        // With no stored values the summaries show a reconnect timeout of 8 and 3 retries.
        assertEquals(main.getString(R.string.reconnect_timeout_summary, 8),
                settings.findPreference("reconnect_timeout").getSummary().toString());
        assertEquals(main.getString(R.string.reconnect_retries_summary, 3),
                settings.findPreference("reconnect_retries").getSummary().toString());
        // A non-null parent means the consent row is still attached to the preference tree.
        assertNotNull("consent rows shown unless NOT_REQUIRED", settings.findPreference("reset_gdpr").getParent());

        ListView list = (ListView) settings.getView();
        // The row for the VPN settings entry is found by comparing each adapter item with the
        // preference object itself, then clicked.
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getAdapter().getItem(i) == settings.findPreference("go_to_vpn_settings")) {
                list.performItemClick(null, i, i);
            }
        }
        assertEquals(android.provider.Settings.ACTION_VPN_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());

        // Writing straight to the shared preferences triggers the fragment's change handling, so
        // the summary follows the new timeout of 20.
        settings.getPreferenceManager().getSharedPreferences().edit().putInt("reconnect_timeout", 20).commit();
        assertEquals(main.getString(R.string.reconnect_timeout_summary, 20),
                settings.findPreference("reconnect_timeout").getSummary().toString());
        // A display mode of dark updates the summary and sets the application night mode to yes.
        settings.getPreferenceManager().getSharedPreferences().edit().putString("display_mode", "dark").commit();
        assertEquals(main.getString(R.string.display_mode_summary, main.getString(R.string.dark_mode)),
                settings.findPreference("display_mode").getSummary().toString());
        assertEquals(android.app.UiModeManager.MODE_NIGHT_YES,
                shadowOf(main.getSystemService(android.app.UiModeManager.class)).getApplicationNightMode());

        android.app.NotificationManager notifications = main.getSystemService(android.app.NotificationManager.class);
        notifications.notify(6, new android.app.Notification());
        // Turning off the persistent notification cancels the one posted just before, leaving
        // none.
        settings.getPreferenceManager().getSharedPreferences().edit().putBoolean("persistent_notif", false).commit();
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void consentRowsStayHiddenWhenNotRequired() {
        ConsentInformation consent = UserMessagingPlatform.getConsentInformation(main);
        // NOT_REQUIRED is set before settings opens, so the ads category and reset row are left
        // out; reset() in the finally block brings back the default status for other tests.
        consent.setConsentStatus(ConsentInformation.ConsentStatus.NOT_REQUIRED);
        try {
            SettingsFragment settings = (SettingsFragment) open(R.id.nav_settings);
            assertNull(settings.findPreference("ads_category"));
            assertNull(settings.findPreference("reset_gdpr"));
        } finally {
            consent.reset();
        }
    }

    @Test
    public void notificationsPurchaseAndContentPagesOpenFromTheDrawer() {
        NotificationsFragment notifications = (NotificationsFragment) open(R.id.nav_notifications);
        assertEquals(main.getString(R.string.main_notifications), title());
        assertEquals(main.getString(R.string.no_notifications), ((TextView) notifications.getView()).getText().toString());

        // The purchase screen opens from the toolbar menu, not from the drawer.
        main.onMenuItemClick(((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_purchase));
        ShadowLooper.idleMainLooper();
        PurchaseFragment purchase = (PurchaseFragment) main.currentFragment;
        assertEquals(main.getString(R.string.purchase_free), ((TextView) purchase.getView()).getText().toString());

        ContentFragment terms = (ContentFragment) open(R.id.nav_terms);
        assertEquals(main.getString(R.string.main_terms), title());
        // The expected URL comes from the same decoder call the content screen uses, and is
        // compared with what the WebView last loaded.
        assertEquals(StringDecoder.decode(-7823743561474L), shadowOf((WebView) terms.getView()).getLastLoadedUrl());
    }

    @Test
    public void dialogButtonsOpenSettingsTheStoreOrFinish() {
        // Handler mode 1 opens this app's details page in settings, and mode 2 opens its store
        // page.
        new DialogClickHandler(main, 1).onClick(null, 0);
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals("package:" + main.getPackageName(), details.getDataString());
        new DialogClickHandler(main, 2).onClick(null, 0);
        assertEquals("market://details?id=" + main.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());

        // With activity checking on, starting an intent that nothing handles fails, and mode 0
        // reports this with a toast.
        shadowOf(app).checkActivities(true);
        new DialogClickHandler(main, 0).onClick(null, 0);
        assertEquals(main.getString(R.string.no_app_event), ShadowToast.getTextOfLatestToast());

        // Mode 3 finishes the activity.
        new DialogClickHandler(main, 3).onClick(null, 0);
        assertTrue(main.isFinishing());
    }
}
