/*
 * Runs the main screen: a drawer, a toolbar and a fragment container, with currentFragment
 * tracking which MainFragment is shown. onCreate builds the UI, starts the remote config task
 * unless an intent flag says otherwise, asks for notification permission, and then shows home or
 * restores the saved fragment. Navigation from the toolbar, the drawer and back handling goes
 * through switchFragment, showHomeFragment and showMainFragment, all of which update
 * currentFragment and the toolbar title. onStart, onResume and onPause handle ads, billing and a
 * local broadcast receiver, but only when the user is not premium, ads are enabled and the screen
 * is not large. onSaveInstanceState writes the current fragment's id under a key that onCreate
 * reads back on restore. loadRemoteConfig fetches the server list as a resumable coroutine and
 * retries after each failure.
 */
package com.brilelin.ovpn.activities;

import text.StringFormatter;

import databinding.MainBinding;

import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.d_2;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Guideline;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.a_2;
import androidx.fragment.app.q0_2;
import androidx.fragment.app.y_2;

import app.vpn.HomeFragment;
import app.vpn.NotificationsFragment;
import app.vpn.PurchaseFragment;
import fragments.ResultCallback;
import app.vpn.ServersFragment;
import app.vpn.AllowedAppsFragment;

import ads.AdCallbackTask;
import ads.AdPlacement;
import ads.AppConfig;
import ads.AppPrefs;
import ads.DialogClickListener;

import crashlog.CrashController;
import crashlog.CrashCore;
import crashlog.LogTask;

import com.appatsi.safeharborvpn.R;
import com.brilelin.ovpn.Application;
import com.brilelin.ovpn.helpers.AdsManager;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.internal.ads.oa_2;
import com.google.android.gms.internal.ads.rl0;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;

import notification.NotificationManagerCompat;
import notification.SecurityConstants;

import androidx.activity.result.contract.ActivityResultContracts;

import compat.DrawerToggle;
import compat.EventReceiver;
import compat.ToggleDelegate;

import navigation.NavigationItemListener;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.ServerFetchKt;
import app.callbacks.ThreadCheck;

import checks.Checks;

import coroutines.DispatcherHolder;
import kotlinx.coroutines.DelayKt;

import tasks.Dispatchers;
import tasks.Scheduler;

import actions.ActionWrapper;
import main.LoadRemoteConfigContinuation;
import main.MainAction;
import main.MainCallback;
import main.MenuActionClickListener;
import main.NavigationClickListener;
import main.RemoteConfigTask;
import main.ResumeTask;
import main.ServersUpdateTask;

import base.BaseActivity;
import screens.MainFragment;

import core.LazyValue;
import kotlin.Unit;

import strings.StringDecoder;
import reporting.CrashReporter;
import crashreports.CrashReporters;
import scope.ActivityHelpers;
import broadcast.LocalBroadcasts;
import broadcast.ReceiverEntry;
import icons.IconDrawable;
import icons.FontIcons;
import logging.AppLogger;
import logging.Logger;
import adlog.Log2;
import wrappers.ActivityWrapper;
import results.Results;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.Continuation;
import app.api.VpnApi;
import app.api.ApiHolder;
import retrofit2.Response;
import kotlinx.coroutines.CoroutineDispatcher;
import binding.LayoutBinding;
import constraint.GuideParams;
import permissions.PermissionCallback;
import billing.BillingManager;

/**
 * Implements both the drawer item listener and the toolbar menu click listener, so onCreate can
 * pass this activity to navView and to toolbar.
 */
public final class MainActivity extends BaseActivity implements NavigationItemListener, Toolbar.OnMenuItemClickListener {
    public static final int DEFAULT_FLAG;
    /**
     * getBilling() casts this holder's value to BillingManager, so the MainAction supplier given
     * here (code 0) has to produce one.
     */
    public final LazyValue billingLazy;
    /**
     * onResume registers this same instance with LocalBroadcasts and onPause removes it. Both
     * steps use it as a map key, so it must stay the same object for the whole life of the
     * activity.
     */
    public final EventReceiver localReceiver;
    public final d_2 permissionLauncher;

    /**
     * Registered in the constructor like permissionLauncher, but with the
     * start-activity-for-result contract and a ResultCallback (code 2) bound to this activity.
     */
    public final d_2 resultLauncher;
    /**
     * Starts as a HomeFragment that has not been added to any container. onCreate replaces it,
     * either through showHomeFragment or with the restored fragment, and switchFragment compares
     * against it to skip repeated work.
     */
    public MainFragment currentFragment;

    static {
        StringDecoder.decode(-8575362838274L);
        StringDecoder.decode(-8639787347714L);
        StringDecoder.decode(-8682737020674L);
        StringDecoder.decode(-8790111203074L);
        DEFAULT_FLAG = 0;
    }

    /**
     * Sets up all final fields before any lifecycle method runs. onCreate and onResume rely on
     * permissionLauncher, localReceiver and billingLazy already existing. Both launchers are
     * registered here with keys built from "activity_rq#" and a counter.
     */
    public MainActivity() {
        this.billingLazy = new LazyValue(new MainAction(this, 0));
        this.localReceiver = new EventReceiver(3, this);

        final var registrar = new ActivityResultContracts.RequestPermission();
        final var callback  = new PermissionCallback(2);

        final var launcher = J.c("activity_rq#" + I.getAndIncrement(), this, registrar, callback);

        StringDecoder.decode(-1879508823810L);

        this.permissionLauncher = launcher;

        final var registrarResult = new ActivityResultContracts.StartActivityForResult();
        final var callbackResult  = new ResultCallback(2,  this);

        final var launcherResult = J
            .c("activity_rq#" + I.getAndIncrement(), this, registrarResult, callbackResult);

        StringDecoder.decode(-2098552155906L);

        this.resultLauncher = launcherResult;
        // Gives currentFragment a non-null value from construction onward, before any fragment is
        // actually displayed.
        this.currentFragment = new HomeFragment();
    }

    /**
     * Static helper used by safeFinishAfterTransition to go back to the home screen. It passes a
     * null bundle to showMainFragment in every case.
     */
    public static void showFragmentWithDefault(MainActivity activity, boolean isBackground, int defaultsMask) {
        // Bit 2 of defaultsMask forces isBackground to false; mask 1 keeps the passed value, mask 3
        // always uses false.
        if ((defaultsMask & 2) != 0) {
            isBackground = false;
        }

        activity.showMainFragment(null, isBackground);
    }

    /**
     * Order of work: queue the start-up log entry, call super.onCreate, start the remote config
     * unless the extra says otherwise, handle notification permission, hook up billing, set up the
     * toolbar, drawer and nav header, and only then choose the fragment.
     */
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        final CrashReporter reporter = CrashReporters.get();
        final String message = StringDecoder.decode(-2455034441474L);
        final CrashCore core = reporter.core;
        // elapsed is the number of milliseconds since the crash core's startTime. It goes into a
        // LogTask submitted to the controller's worker, so onCreate does not do the logging
        // itself.
        final long elapsed = System.currentTimeMillis() - core.startTime;
        final CrashController controller = core.controller;
        final LogTask task = new LogTask(controller, elapsed, message);
        controller.worker.submit(task);

        super.onCreate(savedInstanceState);
        // The boolean extra defaults to false when absent. When it is false, RemoteConfigTask is
        // launched in the activity's scope on the default dispatcher; when it is true, that launch
        // is skipped.
        final boolean isFromSplash = this.getIntent()
            .getBooleanExtra(StringDecoder.decode(-2549523721986L), false);

        if (!isFromSplash) {
            Checks.launch(
                ActivityHelpers.getScope(this),
                DispatcherHolder.DEFAULT,
                new RemoteConfigTask(this, null),
                2
            );
        }

        // Ask for the notification permission on Android 13 and later
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && SecurityConstants.checkPermission(this, StringDecoder.decode(-8227470487298L)) != PackageManager.PERMISSION_GRANTED) {
            // When a rationale is needed, the rl0 built here uses the allow_notifications title
            // and the notification_permission_message text, wires OK to MainAction code 2 through
            // DialogClickListener, and gives cancel no listener. Otherwise permissionLauncher is
            // used directly with the decoded permission string.
            if (this.shouldShowRequestPermissionRationale(StringDecoder.decode(-2592473394946L))) {
                MainAction action = new MainAction(this, 2);
                rl0 alert = new rl0(this);

                alert.q(R.string.allow_notifications);
                alert.n(R.string.notification_permission_message);
                alert.m();
                alert.p(
                    android.R.string.ok,
                    new DialogClickListener(action, 4)
                );
                alert.o(android.R.string.cancel, null);
                alert.s();
            }
            else {
                permissionLauncher.a(
                    StringDecoder.decode(-2755682152194L)
                );
            }
        }

        // The billing fetch result goes to MainCallback code 0, wrapped in ActionWrapper, on the
        // main-thread dispatcher.
        final var scheduler = getBilling().fetch();
        final var value     = new MainCallback(this, 0);
        scheduler.addListener(Dispatchers.MAIN_THREAD, new ActionWrapper(1, value));

        ((MainBinding) this.getBinding()).toolbar.inflateMenu(R.menu.options_menu);

        ((MainBinding) this.getBinding()).toolbar.setNavigationIcon(R.drawable.ic_baseline_menu_24);
        ((MainBinding) this.getBinding()).toolbar.setOnMenuItemClickListener(this);
        ((MainBinding) this.getBinding()).toolbar.setNavigationOnClickListener(new NavigationClickListener(0, this));

        // options_menu is inflated just above, before the notifications and VIP items are looked
        // up; the items have to come from it or findItem would return null.
        final var notificationsMenuItem = ((MainBinding) this.getBinding()).toolbar.getMenu().findItem(R.id.menu_notifications);
        // Clicks on an item's custom action view do not reach onMenuItemClick, so each action view
        // gets its own MenuActionClickListener carrying the item: kind 0 for notifications, 1 for
        // VIP. A menu item without an action view is skipped.
        final View notificationsView = notificationsMenuItem.getActionView();
        if (notificationsView != null) {
            notificationsView.setOnClickListener(
                new MenuActionClickListener(this, notificationsMenuItem, 0)
            );
        }

        final var vipMenuItem = ((MainBinding) this.getBinding()).toolbar.getMenu().findItem(R.id.menu_vip);
        final View vipView = vipMenuItem.getActionView();
        if (vipView != null) {
            vipView.setOnClickListener(
                new MenuActionClickListener(this, vipMenuItem, 1)
            );
        }

        AdsManager.Companion.getClass();
        // Ties the shared AdsManager to this activity here, ahead of the ad work that onStart and
        // onResume do for it.
        AdsManager.getInstance().attach(this);
        // The toggle is handed to the drawer layout, and then its state is synced by hand below:
        // the indicator position, its content description and a one-time warning.
        final DrawerToggle toggle = new DrawerToggle(
            this,
            ((MainBinding) this.getBinding()).drawerLayout
        );
        ((MainBinding) this.getBinding()).drawerLayout.a(toggle);

        DrawerLayout drawerLayout = toggle.drawerLayout;
        // The position is 1.0 when a start-gravity drawer view exists and the open check on it
        // returns true, and 0.0 otherwise. A missing drawer view counts as closed.
        View startDrawer = drawerLayout.f(Gravity.START);
        toggle.setPosition(
            (startDrawer != null ? DrawerLayout.o(startDrawer) : false)
        ? 1.0f : 0.0f);
        View drawerView = drawerLayout.f(Gravity.START);
        boolean drawerOpen = drawerView != null ? DrawerLayout.o(drawerView) : false;
        // The description matches that state: closeDescription while the drawer is open, so the
        // indicator announces that it will close it, and openDescription otherwise.
        int descriptionRes = drawerOpen ? toggle.closeDescription : toggle.openDescription;
        boolean warned = toggle.warnedNoIcon;
        ToggleDelegate delegate = toggle.delegate;
        // warnedNoIcon is set after the first warning, so each toggle logs the
        // missing-navigation-icon warning at most once.
        if (!warned && !delegate.isNavigationVisible()) {
            Log.w("ActionBarDrawerToggle", "DrawerToggle may not show up because NavigationIcon is not visible. You may need to call actionbar.setDisplayHomeAsUpEnabled(true);");
            toggle.warnedNoIcon = true;
        }
        delegate.setUpIndicator(toggle.arrowDrawable, descriptionRes);

        ((MainBinding) this.getBinding()).navView.setCheckedItem(R.id.nav_home);
        ((MainBinding) this.getBinding()).navView.setNavigationItemSelectedListener(this);

        ((TextView) ((MainBinding) this.getBinding()).navView.H.A.getChildAt(0)
            .findViewById(R.id.version))
            .setText(
                this.getString(
                    R.string.version_1_s,
                    StringDecoder.decode(-2918890909442L)
                )
            );

        final var serversMenuItem = ((MainBinding) this.getBinding()).navView.getMenu().findItem(R.id.nav_servers);
        // The Servers drawer item gets a font icon, which is set up through MainCallback code 1
        // before it is assigned.
        final var serverIcon      = new IconDrawable(this, FontIcons.faw_server);
        serverIcon.apply(new MainCallback(this, 1));
        serversMenuItem.setIcon(serverIcon);

        // A null bundle means a fresh start, so the home fragment is shown. If the intent's action
        // also matches a decoded action, the notifications screen opens over it and the
        // notification whose id came in the extra is cancelled.
        if (savedInstanceState == null) {
            AppLogger.logger.log(StringDecoder.decode(-2944660713218L));
            showHomeFragment(null);

            if (this.getIntent() != null && Checks.areEqual(this.getIntent()
                        .getAction(), StringDecoder.decode(-3034855026434L))
            ) {
                // The extra is read as a long, with -1 when it is absent, and cast to int for
                // cancel. For example, an id of 42L is cancelled as 42, and a missing extra as -1.
                final var notifID = this.getIntent()
                    .getLongExtra(StringDecoder.decode(-3142229208834L), -1L);

                // This runs after showHomeFragment has already put home in the container, so home
                // is then replaced. shouldShowAds is false, so no ad appears on launch.
                switchFragment(new NotificationsFragment(), false);
                new NotificationManagerCompat(this)
                    .cancel((int) notifID);
            }
        }
        else {
            // Restore path: the id saved by onSaveInstanceState is looked up. If an id is present
            // but no fragment matches it, the method does not go on: an IllegalStateException
            // naming the key and id is passed on and throw null ends onCreate.
            final q0_2 manager = j();
            // The key onSaveInstanceState writes (-6990519906050L); the two ids name one key.
            final var key = StringDecoder.decode(-6990519906050L);
            final var str = savedInstanceState.getString(key);
            y_2 fn = null;
            if (str != null) {
                fn = manager.A(str);
                if (fn == null) {
                    manager.c0(new IllegalStateException("Fragment no longer exists for key " + key + ": unique id " + str));
                    throw null;
                }
            }

            // fn is still null when no id was saved at all, and it is checked here before the cast
            // to MainFragment.
            Checks.checkNotNull(StringDecoder.decode(-3245308423938L), fn);

            final var fragment = (MainFragment) fn;

            AppLogger.logger.log(
                StringDecoder.decode(-3588905807618L)
                    + fragment.getFragmentTag()
            );

            // The restored fragment becomes current through switchFragment, which also sets the
            // title and the large-screen panes. No ad is shown.
            switchFragment(fragment, false);
        }
    }

    /**
     * Releases the banner and native ads held by the shared AdsManager before super.onDestroy.
     * Each one is skipped when its field is null.
     */
    @Override
    public final void onDestroy() {
        AppLogger.logger.log(StringDecoder.decode(-7347002191618L));
        AdsManager.Companion.getClass();
        final var adsManager = AdsManager.getInstance();
        if (adsManager.bannerAd != null) {
            adsManager.bannerAd.destroy();
        }

        final NativeAd nativeAd = adsManager.nativeAd;
        if (nativeAd != null) {
            nativeAd.a();
        }

        super.onDestroy();
    }

    @Override
    public final void onPause() {
        // Undoes onResume's registration by working on the LocalBroadcasts maps directly. This
        // runs on every pause, even when onResume skipped registration because ads were off; in
        // that case remove returns null and nothing changes.
        super.onPause();
        AppLogger.logger.log(StringDecoder.decode(-6719936966402L));

        // Unregisters the local receiver from every action it listens to
        final LocalBroadcasts broadcasts = LocalBroadcasts.getInstance(this);
        final EventReceiver receiver = this.localReceiver;
        // Both maps are changed only while holding the receivers lock, the same lock onResume
        // takes, so the registration and the removal here cannot interleave.
        synchronized (broadcasts.receivers) {
            ArrayList<ReceiverEntry> records = broadcasts.receivers.remove(receiver);
            if (records != null) {
                // Lists are walked from the end so that remove(k) does not shift entries that have
                // not been visited yet. For example, removing index 2 of 3 leaves indices 0 and 1
                // still to check.
                for (int i = records.size() - 1; i >= 0; i--) {
                    ReceiverEntry record = records.get(i);
                    record.dead = true;
                    for (int j = 0; j < record.filter.countActions(); j++) {
                        String action = record.filter.getAction(j);
                        ArrayList<ReceiverEntry> entries = broadcasts.actions.get(action);
                        if (entries != null) {
                            for (int k = entries.size() - 1; k >= 0; k--) {
                                ReceiverEntry entry = entries.get(k);
                                if (entry.receiver == receiver) {
                                    entry.dead = true;
                                    entries.remove(k);
                                }
                            }
                            // An action whose list becomes empty is removed, so the actions map
                            // only holds actions that still have at least one entry.
                            if (entries.size() <= 0) {
                                broadcasts.actions.remove(action);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onResume() {
        // The ad, receiver and billing work below runs only for non-premium users with ads not
        // disabled in AppConfig and on screens that are not large. onStart uses the same
        // three-part test.
        super.onResume();

        if (
            !AppPrefs.isPremium()
            && !AppConfig.INSTANCE.getState().adsDisabled
            && !Application.isLargeScreen
        ) {
            AdsManager.Companion.getClass();
            AdsManager.getInstance()
                .resume(this);
            // The receiver listens for one decoded action. Each resume adds a new record, and the
            // following onPause removes every record for the receiver, so a resume/pause pair
            // leaves nothing behind.
            final IntentFilter filter = new IntentFilter();
            filter.addAction(
                StringDecoder.decode(-6591087947522L)
            );

            final LocalBroadcasts broadcasts = LocalBroadcasts.getInstance(this);
            final EventReceiver receiver = this.localReceiver;
            synchronized (broadcasts.receivers) {
                ReceiverEntry record = new ReceiverEntry(receiver, filter);
                // The receivers map is keyed by receiver and holds its filter records; the actions
                // map is keyed by action and holds every record listening to it. The same
                // ReceiverEntry goes into both, which is what lets onPause find it and mark it
                // dead in each.
                ArrayList<ReceiverEntry> records = broadcasts.receivers.get(receiver);
                if (records == null) {
                    records = new ArrayList<>(1);
                    broadcasts.receivers.put(receiver, records);
                }
                records.add(record);
                for (int i = 0; i < filter.countActions(); i++) {
                    String action = filter.getAction(i);
                    ArrayList<ReceiverEntry> entries = broadcasts.actions.get(action);
                    if (entries == null) {
                        entries = new ArrayList<>(1);
                        broadcasts.actions.put(action, entries);
                    }
                    entries.add(record);
                }
            }

            // ResumeTask is launched on the IO dispatcher in the activity's scope. Billing is then
            // fetched again, and its result reaches MainCallback code 2 on the main thread.
            Checks.launch(
                ActivityHelpers.getScope(this),
                DispatcherHolder.IO,
                new ResumeTask(this, null),
                2
            );
            final var scheduler = this.getBilling()
                .fetch();
            final var value = new MainCallback(this, 2);
            scheduler.addListener(Dispatchers.MAIN_THREAD, new ActionWrapper(0, value));
        }
    }

    /**
     * Saves the current fragment's id under the same decoded key that onCreate reads back.
     * currentFragment must pass the check against this activity's fragment manager; if it fails,
     * an IllegalStateException naming it is passed on and throw null ends the method.
     */
    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        Checks.checkNotNullParameter(
            StringDecoder.decode(-6810131279618L),
            outState
        );

        super.onSaveInstanceState(outState);
        AppLogger.logger.log(
            StringDecoder.decode(-6848785985282L)
        );

        q0_2 fn  = this.j();
        String key = StringDecoder.decode(-6990519906050L);

        final var curFragment = this.currentFragment;
        Checks.checkNotNull(StringDecoder.decode(-7054944415490L), curFragment);

        final var fragment = (y_2) curFragment;

        fn.getClass();
        if (fragment.Q != fn) {
            fn.c0(new IllegalStateException(
                    StringFormatter.concat("Fragment ", fragment, " is not currently in the FragmentManager"))
            );
            throw null;
        }
        // The string stored here is what the restore branch of onCreate uses to find the fragment
        // again.
        outState.putString(key, fragment.D);
    }

    /**
     * Runs on each start when ads apply: a cached app-open ad is shown if the conditions allow,
     * otherwise a new one is loaded.
     */
    @Override
    public final void onStart() {
        super.onStart();

        if (
            !AppPrefs.isPremium()
            && !AppConfig.INSTANCE.getState().adsDisabled
            && !Application.isLargeScreen
        ) {
            AdsManager.Companion.getClass();
            final AdsManager manager = AdsManager.getInstance();
            StringDecoder.decode(-54780621008642L);

            // A loaded ad is shown only while it is younger than four hours
            if (manager.appOpenEnabled
                && !manager.isAdShowing
                && manager.cachedAd != null
                && System.currentTimeMillis() - manager.cachedAdLoadedAt < 14400000L) {
                // Reached only when app-open ads are enabled, none is showing and a cached ad
                // exists. The age limit of 14400000 ms is 4 × 60 × 60 × 1000, so an ad loaded 3 h
                // 59 min ago is shown and one loaded exactly 4 h ago is not.
                final oa_2 ad = manager.cachedAd;
                if (ad != null) {
                    ad.b.z = new AdCallbackTask(manager, this, 2);
                }
                if (ad != null) {
                    try {
                        // A RemoteException from the show call is logged and swallowed, so onStart
                        // finishes normally.
                        ad.a.a1(new ActivityWrapper(this), ad.b);
                    } catch (RemoteException e) {
                        Log2.error("#007 Could not call remote method.", e);
                    }
                }
            }
            else {
                // Any failed condition leads to a fresh load for the START placement: disabled,
                // already showing, nothing cached, or cached for four hours or more.
                manager.loadAd(AdPlacement.START, this);
            }
        }
    }

    /**
     * Back handling in priority order. An open start drawer is handled by the drawer layout and
     * nothing else happens. Otherwise Home finishes the activity, AllowedApps goes to home keeping
     * its state.background flag (mask 1), and any other screen goes to home with the flag false
     * (mask 3). For example, leaving AllowedApps with background true passes true to
     * showMainFragment.
     */
    @Override
    public final void safeFinishAfterTransition() {
        View drawerView = ((MainBinding) this.getBinding()).drawerLayout.f(Gravity.START);
        if (drawerView != null ? DrawerLayout.o(drawerView) : false) {
            ((MainBinding) this.getBinding()).drawerLayout.d();
        }
        else {
            MainFragment fragment = this.currentFragment;
            if (fragment instanceof HomeFragment) {
                this.finish();
            }
            else if (fragment instanceof AllowedAppsFragment) {
                Checks.checkNotNull(StringDecoder.decode(-7870988201730L), fragment);
                showFragmentWithDefault(this, ((AllowedAppsFragment) fragment).state.background, 1);
            }
            else {
                showFragmentWithDefault(this, false, 3);
            }
        }
    }

    /**
     * The VIP toolbar item follows isVip, while both purchase entries, in the toolbar and in the
     * drawer, are hidden whatever the argument is.
     */
    @Override
    public final void setVipVisible(final boolean isVip) {
        AppLogger.logger
            .log(StringDecoder.decode(-7557455589122L));

        ((MainBinding) this.getBinding()).toolbar.getMenu()
            .findItem(
                R.id.menu_vip
            )
            .setVisible(isVip);
        ((MainBinding) this.getBinding()).toolbar.getMenu()
            .findItem(
                R.id.menu_purchase
            )
            .setVisible(false);
        ((MainBinding) this.getBinding()).navView.getMenu()
            .findItem(
                R.id.nav_purchase
            )
            .setVisible(false);
    }

    /**
     * Sets guidePercent on the middle guideline's params and then reassigns the params so the new
     * value takes effect. A missing guideline gives null params, which the check rejects before
     * the cast to GuideParams.
     */
    public final void setGuidelinePercent(float value) {
        View view = ((MainBinding) this.getBinding()).guidelineMiddle;
        final var params = view != null
            ? view.getLayoutParams()
            : null;
        Checks.checkNotNull(StringDecoder.decode(-6161591217922L), params);
        final GuideParams layoutParams = (GuideParams) params;
        layoutParams.guidePercent = value;

        view = ((MainBinding) this.getBinding()).guidelineMiddle;
        if (view != null) {
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * The ad is shown before the equality test, so a requested ad appears even if fragment is
     * already current; in that case the method then returns with no transaction.
     */
    public final void switchFragment(final MainFragment fragment, final boolean shouldShowAds) {
        StringDecoder.decode(-5736389455618L);
        AppLogger.logger
            .log(StringDecoder.decode(-5787929063170L));
        if (shouldShowAds) {
            AdsManager.Companion.getClass();
            AdsManager.showAd(this);
        }
        if (Checks.areEqual(this.currentFragment, fragment)) {
            return;
        }
        // currentFragment is set before the title, the pane changes and the transaction below, all
        // of which read the new value.
        this.currentFragment = fragment;

        ((MainBinding) this.getBinding()).toolbar
            .setTitle(
                this.getString(
                    this.currentFragment.getTitleResId()
                )
            );

        // On large screens, Home makes the side pane and guideline visible and sets the guideline
        // to 0.4. Any other screen passes both to ThreadCheck.hide and sets the guideline to 0.0.
        // Views missing from the layout are skipped.
        if (Application.isLargeScreen) {
            if (this.currentFragment instanceof HomeFragment) {
                View page = ((MainBinding) this.getBinding()).fragmentSide;
                if (page != null) {
                    page.setVisibility(View.VISIBLE);
                }

                page = ((MainBinding) this.getBinding()).guidelineMiddle;
                if (page != null) {
                    page.setVisibility(View.VISIBLE);
                }

                this.setGuidelinePercent(0.4f);
            }
            else {
                FragmentContainerView page = ((MainBinding) this.getBinding()).fragmentSide;
                if (page != null) {
                    ThreadCheck.hide(
                        page
                    );
                }

                Guideline guideline = ((MainBinding) this.getBinding()).guidelineMiddle;
                if (guideline != null) {
                    ThreadCheck.hide(
                        guideline
                    );
                }

                this.setGuidelinePercent(0.0f);
            }
        }

        q0_2 fn = j();

        fn.getClass();

        a_2 fg = new a_2(fn);
        final var curFragment = this.currentFragment;

        Checks.checkNotNull(StringDecoder.decode(-5869533441794L), curFragment);

        y_2 chil = (y_2) curFragment;

        // The fragment goes into fragment_container with its toString() as the tag, the same tag
        // scheme showHomeFragment uses.
        fg.h(
            R.id.fragment_container,
            chil,
            this.currentFragment
                .toString()
        );
        fg.e(
            false
        );
    }

    /**
     * Reads billingLazy's value and casts it; onCreate and onResume both fetch billing through
     * this.
     */
    public final BillingManager getBilling() {
        return (BillingManager) this.billingLazy
            .getValue();
    }

    // Fetches the server list; after a failure it suspends once and then tries again
    public final Object loadRemoteConfig(Continuation continuation) {
        LoadRemoteConfigContinuation labelType;
        label103:
        {
            // A continuation of this method's own type whose label has the top bit set is reused,
            // with that bit cleared by adding Integer.MIN_VALUE. For example, MIN_VALUE + 1 plus
            // MIN_VALUE overflows to 1. In every other case a new continuation wraps the caller's.
            if (continuation instanceof LoadRemoteConfigContinuation) {
                labelType = (LoadRemoteConfigContinuation) continuation;
                final int flag = labelType.label;
                if ((flag & Integer.MIN_VALUE) != 0) {
                    labelType.label = flag + Integer.MIN_VALUE;
                    break label103;
                }
            }
            labelType = new LoadRemoteConfigContinuation(this, continuation);
        }
        Object remoteServers = labelType.result;
        Object COROUTINE_SUSPENDED = IntrinsicsKt.getCOROUTINE_SUSPENDED();

        int step = labelType.label;
        Unit unit = Unit.INSTANCE;
        MainActivity activity;
        retry:
        {
            Exception error;
            failed:
            {
                if (step != 0) {
                    if (step != 1) {
                        if (step != 2) {
                            if (step != 3) {
                                if (step != 4) {
                                    // Any label above 4 is not a valid state and ends with an
                                    // IllegalStateException.
                                    throw new IllegalStateException(StringDecoder.decode(-3915323322114L));
                                }
                                // State 4: the nested retry has finished, so there is nothing left
                                // to do.
                                Results.throwOnFailure(remoteServers);
                                return unit;
                            }
                            // State 3: the five-second delay is over, so control goes on to the
                            // retry below.
                            activity = labelType.activity;
                            Results.throwOnFailure(remoteServers);
                            break retry;
                        }
                        // State 2: the IO update has finished. A failure reported there goes to
                        // the error path and is retried like a fetch failure.
                        activity = labelType.activity;
                        try {
                            Results.throwOnFailure(remoteServers);
                            return unit;
                        } catch (Exception exception) {
                            error = exception;
                            break failed;
                        }
                    }
                    // State 1: fetchServers has resumed, and its response is then checked exactly
                    // like one returned without suspending.
                    activity = labelType.activity;
                    try {
                        Results.throwOnFailure(remoteServers);
                    } catch (Exception exception) {
                        error = exception;
                        break failed;
                    }
                }
                else {
                    Results.throwOnFailure(remoteServers);
                    try {
                        // State 0: label is set to 1 before fetchServers is called, so that a
                        // suspension resumes in state 1.
                        final VpnApi api = ApiHolder.Companion
                            .vpnApi(
                                this
                            );

                        labelType.activity = this;
                        labelType.label = 1;

                        remoteServers = ServerFetchKt.fetchServers(api, labelType);
                        if (remoteServers == COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED;
                        }
                    } catch (Exception exception) {
                        error = exception;
                        activity = this;
                        break failed;
                    }
                    activity = this;
                }
                try {
                    // A failed status and a null body both count as failure. For example, a 404
                    // response fails isSuccessful, and a 200 response with a null body also
                    // throws.
                    Response response = (Response) remoteServers;

                    final var servers = (List) response.body();
                    if (!response.isSuccessful() || servers == null) {
                        throw new Exception(StringDecoder.decode(-3666215218946L));
                    }
                    final CoroutineDispatcher dispatcher = DispatcherHolder.IO;
                    final var updateTask = new ServersUpdateTask(
                        activity,
                        servers,
                        null
                    );
                    // label is set to 2 before withContext, so that a suspended ServersUpdateTask
                    // resumes in state 2.
                    labelType.activity = activity;
                    labelType.label = 2;

                    if (
                        Checks.withContext(
                            labelType,
                            dispatcher,
                            updateTask
                        ) == COROUTINE_SUSPENDED
                    ) {
                        return COROUTINE_SUSPENDED;
                    }
                    return unit;
                } catch (Exception exception) {
                    error = exception;
                }
            }
            // Error path for every failing step: the error is logged, and activity and label 3 are
            // saved before the delay.
            final Logger logger = AppLogger.logger;
            logger.error(error);
            logger.log(StringDecoder.decode(-3807949139714L));
            labelType.activity = activity;
            labelType.label = 3;

            // Waits five seconds between attempts.
            if (DelayKt.delay(5000L, labelType) == COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED;
            }
        }
        // The nested call receives this continuation with label 4 and the top bit clear, so it
        // wraps it in a new continuation and starts from state 0. Every failure leads to another
        // delay and another nested call, with no count of attempts kept.
        labelType.activity = null;
        labelType.label = 4;
        if (activity.loadRemoteConfig(labelType) == COROUTINE_SUSPENDED) {
            return COROUTINE_SUSPENDED;
        }
        return unit;
    }

    /**
     * Purchase opens PurchaseFragment without an ad, notifications opens NotificationsFragment
     * with an ad, and VIP shows a thank-you toast; each of these returns true. Any other id, or a
     * null item, returns false.
     */
    @Override
    public final boolean onMenuItemClick(final MenuItem menuItem) {
        // Boxing the id lets a null menuItem fall through every comparison as no match.
        Integer n = null;
        if (menuItem != null) {
            n = menuItem.getItemId();
        }

        boolean result  = false;
        boolean handled = true;

        final var purchaseId = R.id.menu_purchase;

        if (n == null || n != purchaseId) {
            final var notificationsId = R.id.menu_notifications;
            if (n != null && n == notificationsId) {
                this.switchFragment(
                    new NotificationsFragment(),
                    true
                );
            } else {
                final var vipId = R.id.menu_vip;
                if (n == null || n != vipId) {
                    return result;
                }
                Toast.makeText(
                    this,
                    R.string.thank_you,
                    Toast.LENGTH_SHORT
                ).show();
            }
        } else {
            this.switchFragment(
                new PurchaseFragment(),
                false
            );
        }

        result = handled;

        return result;
    }

    /**
     * Unlike switchFragment, this creates a new HomeFragment on each call and skips the equality
     * check. On large screens a ServersFragment with a decoded tag is also added for fragment_side
     * through the same builder.
     */
    public final void showHomeFragment(final Bundle bundle) {
        AppLogger.logger
            .log(StringDecoder.decode(-5096439328514L));
        q0_2 fn = j();
        fn.getClass();
        a_2 fg = new a_2(fn);
        StringDecoder.decode(-5160863837954L);

        final var s = new HomeFragment();
        s.b0(bundle);
        // currentFragment and the toolbar title are updated before the fragment goes into
        // fragment_container with its toString() tag.
        this.currentFragment = s;
        ((MainBinding) this.getBinding()).toolbar
            .setTitle(
                this.getString(
                    this.currentFragment.getTitleResId()
                )
            );

        final var curFragment = this.currentFragment;
        Checks.checkNotNull(StringDecoder.decode(-5341252464386L), curFragment);

        fg.f(
            R.id.fragment_container,
            (HomeFragment) curFragment,
            this.currentFragment
                .toString(),
            1
        );

        if (Application.isLargeScreen) {
            fg.f(
                R.id.fragment_side,
                new ServersFragment(),
                StringDecoder.decode(-5667669978882L),
                1
            );
        }
        fg.c(null);
        fg.e(false);
    }

    /**
     * Asks for an existing HomeFragment using a decoded tag, and falls back to showHomeFragment
     * when none is found. Otherwise the background flag is put in the bundle, a new one if none
     * was given, and the existing fragment is reused. On a large screen already showing home,
     * applyArguments refreshes it in place; in every other case switchFragment brings it back
     * without an ad.
     */
    public final void showMainFragment(final Bundle bundle, final boolean isBackground) {
        final var homeFragment = (HomeFragment) j().C(
            StringDecoder.decode(-4529503645442L)
        );
        AppLogger.logger
            .log(
                StringDecoder.decode(-4585338220290L)
                    + (
                        homeFragment != null
                            ? homeFragment.status
                            : null
                    )
            );

        if (homeFragment == null) {
            this.showHomeFragment(bundle);
        }
        else {
            Bundle bundle2 = bundle;
            if (bundle == null) {
                bundle2 = new Bundle();
            }
            bundle2.putBoolean(
                StringDecoder.decode(-4692712402690L),
                isBackground
            );
            homeFragment.b0(bundle2);
            if (
                Application.isLargeScreen
                    && this.currentFragment instanceof HomeFragment
            ) {
                Checks.checkNotNull(
                    StringDecoder.decode(-4770021814018L),
                    this.currentFragment
                );

                ((HomeFragment) this.currentFragment).applyArguments();
            }
            else {
                this.switchFragment(homeFragment, false);
            }
        }
    }

    @Override
    public final LayoutBinding createBinding() {
        View view = this.getLayoutInflater().inflate(R.layout.activity_main, null, false);
        int id = R.id.app_bar_layout;
        if ((AppBarLayout) ActivityHelpers.findView(view, R.id.app_bar_layout) != null) {
            DrawerLayout layout = (DrawerLayout) view;
            id = R.id.fragment_container;
            if ((FragmentContainerView) ActivityHelpers.findView(view, R.id.fragment_container) != null) {
                FragmentContainerView fragmentSide = (FragmentContainerView) ActivityHelpers.findView(view,
                        R.id.fragment_side);
                Guideline guideline = (Guideline) ActivityHelpers.findView(view, R.id.guideline_middle);
                id = R.id.nav_view;
                NavigationView navView = (NavigationView) ActivityHelpers.findView(view, R.id.nav_view);
                if (navView != null) {
                    id = R.id.toolbar;
                    Toolbar toolbar = (Toolbar) ActivityHelpers.findView(view, R.id.toolbar);
                    if (toolbar != null) {
                        MainBinding binding = new MainBinding(layout, layout, fragmentSide, guideline, navView, toolbar);
                        StringDecoder.decode(-2351955226370L);
                        return binding;
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
