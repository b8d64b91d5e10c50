/*
 * Exercises MainActivity under Robolectric through its views and public methods: drawer and
 * toolbar navigation, back handling, recreation, notification intents, the notification permission
 * request, the purchase-driven menu, server-list retries, the large-screen two-pane layout and
 * locale changes. Every test starts the activity with start, which keeps the controller so
 * tearDown can take it down, and reads views through the MainBinding. A test that needs a second
 * start destroys the first activity itself beforehand. Static state a test touches, such as test
 * purchases, planted loggers and the default locale, is put back afterwards.
 */
package com.brilelin.ovpn.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.fragment.app.FragmentContainerView;

import com.android.billingclient.api.BillingClient;
import com.appatsi.safeharborvpn.R;
import com.brilelin.ovpn.Application;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import ads.AppPrefs;
import app.vpn.AllowedAppsFragment;
import broadcast.LocalBroadcasts;
import app.vpn.HomeFragment;
import app.vpn.NotificationsFragment;
import app.vpn.PurchaseFragment;
import app.vpn.ServersFragment;
import constraint.GuideParams;
import databinding.MainBinding;
import logging.AppLogger;
import logging.Logger;
import strings.StringDecoder;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Controller of the most recently started activity. start overwrites it, so an earlier
     * activity that is not destroyed before a second start is never taken down.
     */
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        // Clears the purchases set with setTestPurchases, so the VIP state from one test does not
        // reach the next.
        BillingClient.setTestPurchases();
        if (controller != null) {
            // Null when a test failed before start. The lifecycle is walked back in order so that
            // the pause and stop callbacks run before destroy.
            controller.pause().stop().destroy();
        }
    }

    /**
     * setup takes the activity through create, start and resume, and the idle then runs posted
     * work such as pending fragment transactions. As a result, currentFragment and the toolbar
     * title are settled when this returns. Most tests pass a null intent.
     */
    private MainActivity start(Intent intent) {
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    private static MainBinding binding(MainActivity main) {
        return (MainBinding) main.getBinding();
    }

    private static void idle() {
        ShadowLooper.idleMainLooper();
    }

    private static String title(MainActivity main) {
        return String.valueOf(binding(main).toolbar.getTitle());
    }

    @Test
    public void navigationIconTogglesDrawerAndItemsSwitchScreens() {
        MainActivity main = start(null);
        View drawer = binding(main).navView;
        ImageButton navButton = null;
        // Keeps the last ImageButton child of the toolbar and uses it as the navigation button. If
        // there is none, navButton stays null and the click below throws.
        for (int i = 0; i < binding(main).toolbar.getChildCount(); i++) {
            if (binding(main).toolbar.getChildAt(i) instanceof ImageButton) {
                navButton = (ImageButton) binding(main).toolbar.getChildAt(i);
            }
        }
        navButton.performClick();
        // The drawer's open state is read from the nav view's visibility: VISIBLE when open, GONE
        // when closed.
        assertEquals(View.VISIBLE, drawer.getVisibility());
        navButton.performClick();
        assertEquals(View.GONE, drawer.getVisibility());

        // Opened again so the check below shows that choosing an item also closes the drawer.
        navButton.performClick();
        drawer.findViewById(R.id.nav_servers).performClick();
        idle();
        assertEquals(View.GONE, drawer.getVisibility());
        assertTrue(main.currentFragment instanceof ServersFragment);
        assertEquals(main.getString(R.string.main_servers), title(main));

        drawer.findViewById(R.id.nav_share).performClick();
        // getNextStartedActivity removes the intent from the shadow's queue, so each later read
        // sees only newer starts.
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent
        // nothing resolves. The second share is expected to catch that and show the no_app_event
        // toast.
        shadowOf(main.getApplication()).checkActivities(true);
        drawer.findViewById(R.id.nav_share).performClick();
        assertEquals(main.getString(R.string.no_app_event), ShadowToast.getTextOfLatestToast());
        // Turned off again so the rate intent below is recorded without a matching activity.
        shadowOf(main.getApplication()).checkActivities(false);

        drawer.findViewById(R.id.nav_rate).performClick();
        assertEquals("market://details?id=" + main.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void toolbarMenuOpensScreensAndThanksVip() {
        MainActivity main = start(null);
        binding(main).toolbar.getMenu().findItem(R.id.menu_notifications).getActionView().performClick();
        idle();
        assertTrue(main.currentFragment instanceof NotificationsFragment);

        // The purchase item is hidden for a user with no purchases, as
        // vipItemFollowsThePurchaseState shows, so its click handler is called directly.
        main.onMenuItemClick(binding(main).toolbar.getMenu().findItem(R.id.menu_purchase));
        idle();
        assertTrue(main.currentFragment instanceof PurchaseFragment);

        binding(main).toolbar.getMenu().findItem(R.id.menu_vip).getActionView().performClick();
        // The VIP item is hidden here too, yet its action view still takes a click and shows the
        // thank_you toast.
        assertEquals(main.getString(R.string.thank_you), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backClosesDrawerThenGoesHomeWithStateThenFinishes() {
        MainActivity main = start(null);
        HomeFragment home = (HomeFragment) main.currentFragment;
        binding(main).drawerLayout.openDrawer(binding(main).navView);
        // Back with the drawer open only closes the drawer; the activity must stay alive.
        main.onBackPressed();
        assertEquals(View.GONE, binding(main).navView.getVisibility());
        assertFalse(main.isFinishing());

        AllowedAppsFragment apps = new AllowedAppsFragment();
        main.switchFragment(apps, false);
        idle();
        // Marks the fragment's state as backgrounded before back. The home fragment is then
        // expected to carry true under the StringDecoder key.
        apps.state.background = true;
        main.onBackPressed();
        // Checked before idling, so the argument is set during onBackPressed itself and not by the
        // later fragment transaction.
        assertTrue(home.getArguments().getBoolean(StringDecoder.decode(-4692712402690L)));
        idle();
        // Back returns to the same HomeFragment instance rather than a new one, and puts its title
        // back on the toolbar.
        assertSame(home, main.currentFragment);
        assertEquals(main.getString(home.getTitleResId()), title(main));

        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void recreationRestoresTheCurrentScreen() {
        MainActivity main = start(null);
        main.switchFragment(new NotificationsFragment(), false);
        idle();
        // recreate destroys this activity and builds a new one from its saved state. The
        // notifications screen and its title must come back.
        controller.recreate();
        idle();
        MainActivity again = controller.get();
        assertTrue(again != main);
        assertTrue(again.currentFragment instanceof NotificationsFragment);
        assertEquals(again.getString(R.string.main_notifications), title(again));
    }

    @Test
    public void notificationTapOpensNotificationsAndCancelsIt() {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // Posts notification 7 so the test can see the activity cancel it. The channel id comes
        // from StringDecoder.
        manager.notify(7, new Notification.Builder(context, StringDecoder.decode(-68799394262786L))
            .setSmallIcon(R.drawable.ic_drawer).build());
        Intent intent = new Intent(context, MainActivity.class)
            .setAction(StringDecoder.decode(-3034855026434L))
            .putExtra(StringDecoder.decode(-3142229208834L), 7L);
        MainActivity main = start(intent);
        assertTrue(main.currentFragment instanceof NotificationsFragment);
        // The shadow returns null once the notification with that id has been cancelled.
        assertNull(shadowOf(manager).getNotification(7));
    }

    @Test
    public void notificationPermissionIsAskedDirectlyOrAfterTheRationale() {
        MainActivity main = start(null);
        // With no rationale to show, the first start asks for the permission right away.
        assertEquals(StringDecoder.decode(-2755682152194L),
            shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        // Destroyed before the second start, which replaces the controller.
        controller.pause().stop().destroy();

        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
            .setShouldShowRequestPermissionRationale(StringDecoder.decode(-2592473394946L), true);
        main = start(null);
        assertNull(shadowOf(main).getLastRequestedPermission());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.allow_notifications), shadowOf(dialog).getTitle().toString());
        // Only the positive button leads to the permission request, which needs an idle to go
        // through.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertNotNull(shadowOf(main).getLastRequestedPermission());
    }

    @Test
    public void vipItemFollowsThePurchaseState() {
        MainActivity main = start(null);
        // With no test purchases, the VIP item, the purchase item and the nav purchase item are
        // all hidden.
        assertFalse(binding(main).toolbar.getMenu().findItem(R.id.menu_vip).isVisible());
        assertFalse(binding(main).toolbar.getMenu().findItem(R.id.menu_purchase).isVisible());
        assertFalse(binding(main).navView.getMenu().findItem(R.id.nav_purchase).isVisible());
        controller.pause().stop().destroy();

        // A vip purchase shows the VIP item and keeps localReceiver out of LocalBroadcasts, while
        // the purchase item stays hidden.
        BillingClient.setTestPurchases("vip");
        main = start(null);
        assertTrue(binding(main).toolbar.getMenu().findItem(R.id.menu_vip).isVisible());
        assertFalse("no ads for a paid user", LocalBroadcasts.getInstance(main).receivers.containsKey(main.localReceiver));
        assertFalse(binding(main).toolbar.getMenu().findItem(R.id.menu_purchase).isVisible());
    }

    @Test
    public void serverListFailureIsLoggedAndRetried() throws Exception {
        // A thread-safe list, because the logger may be called from a thread other than the
        // test's.
        List<String> retries = new CopyOnWriteArrayList<>();
        // Counts only messages equal to the StringDecoder text and ignores every other log call.
        Logger spy = new Logger() {
            @Override
            public void log(int priority, String tag, String message, Throwable t) {
                if (StringDecoder.decode(-3807949139714L).equals(message)) {
                    retries.add(message);
                }
            }
        };
        // AppLogger is static, so the spy is removed in finally even when the wait or an assert
        // fails.
        AppLogger.plant(spy);
        try {
            MainActivity main = start(null);
            // Polls every 100 ms in real time for up to 15 s without idling the main looper. Both
            // logged failures, and the pause between them, must therefore come from work outside
            // the main looper's queue.
            long end = System.currentTimeMillis() + 15000;
            while (retries.size() < 2 && System.currentTimeMillis() < end) {
                Thread.sleep(100);
            }
            // Two matching messages mean a load failed, was retried and failed again, while the
            // activity kept running.
            assertTrue("failed, waited and failed again", retries.size() >= 2);
            assertFalse(main.isFinishing());
        } finally {
            AppLogger.loggers.remove(spy);
        }
    }

    @Test
    @Config(qualifiers = "large")
    public void largeScreenShowsServersBesideHomeOnly() {
        MainActivity main = start(null);
        assertTrue(Application.isLargeScreen);
        FragmentContainerView side = binding(main).fragmentSide;
        // The side container holds a ServersFragment under the StringDecoder tag, next to home.
        assertTrue(main.j().C(StringDecoder.decode(-5667669978882L)) instanceof ServersFragment);
        assertEquals(0.4f, ((GuideParams) binding(main).guidelineMiddle.getLayoutParams()).guidePercent, 0f);
        View root = binding(main).getRoot();
        // Measuring and laying out at 1000 by 800 turns the 0.4 guideline into pixels: 0.4 * 1000
        // = 400. The side pane is therefore 400 wide and fragment_container starts at x = 400.
        root.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1000, 800);
        assertEquals(400, side.getWidth());
        assertEquals(400, main.findViewById(R.id.fragment_container).getLeft());

        main.switchFragment(new NotificationsFragment(), false);
        idle();
        // A screen other than home hides the side pane and moves the guideline to 0, giving the
        // main container the full width.
        assertEquals(View.GONE, side.getVisibility());
        assertEquals(0f, ((GuideParams) binding(main).guidelineMiddle.getLayoutParams()).guidePercent, 0f);

        // Showing home with a Bundle and then with null keeps the same HomeFragment. It also
        // leaves no value under the key that back from AllowedAppsFragment sets.
        main.showMainFragment(new Bundle(), true);
        idle();
        HomeFragment home = (HomeFragment) main.currentFragment;
        main.showMainFragment(null, true);
        assertSame(home, main.currentFragment);
        assertFalse(home.getArguments().containsKey(StringDecoder.decode(-4692712402690L)));
    }

    @Test
    public void updateLocaleAppliesTheLanguageAndRecreates() {
        Locale before = Locale.getDefault();
        try {
            MainActivity main = start(null);
            // updateLocale applies the language and recreates the activity, so controller.get
            // returns a new instance whose configuration locale is French.
            main.updateLocale(Locale.FRENCH);
            idle();
            MainActivity again = controller.get();
            assertTrue(again != main);
            assertEquals(Locale.FRENCH, again.getResources().getConfiguration().getLocales().get(0));

            // commit writes synchronously, so the next start reads lang as en. The old activity is
            // destroyed first because start replaces the controller.
            AppPrefs.getPreferences().edit().putString("lang", "en").commit();
            controller.pause().stop().destroy();
            assertEquals(new Locale("en"), start(null).getResources().getConfiguration().getLocales().get(0));
        } finally {
            // Locale.setDefault is process-wide, so the previous default is restored for later
            // tests.
            Locale.setDefault(before);
        }
    }
}
