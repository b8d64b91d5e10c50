/*
 * A foreground VPN service that starts a connection, retries it when it ends, and keeps an ongoing
 * notification in step with the connection state. onStartCommand posts a preparing notification,
 * enters the foreground and calls startConnecting. startConnecting starts the status timer and
 * launches a server-resolve job on the main dispatcher. When a connection ends, onConnectionEnded
 * either calls startConnecting again until the stored retry limit is reached, or cancels the
 * timers and the job. retryEnabled, retryCount, connectJob and both timers are shared by these
 * paths, and stopVpn feeds into the same end-of-connection handling.
 */
package com.brilelin.ovpn.services;

import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.graphics.drawable.IconCompat;

import app.vpn.HomeFragment;

import strings.StringDecoder;

import ads.ServiceUtils;
import ads.AppPrefs;

import com.appatsi.safeharborvpn.R;
import com.brilelin.ovpn.activities.MainActivity;
import com.brilelin.ovpn.data.models.Server;

import notification.NotificationBuilder;
import notification.NotificationActionBuilder;
import notification.NotificationManagerCompat;
import notification.RemoteInput;

import app.vpn.connect.ConnectTask;
import app.vpn.connect.VpnBinder;
import app.vpn.connect.ConnectionManager;
import app.vpn.connect.StatusTimer;
import app.vpn.connect.LazyProvider;
import app.vpn.connect.ServerResolveTask;
import app.vpn.connect.ConnectTimerListener;

import java.util.ArrayList;

import core.ConnectionLevel;
import core.VpnCallback;
import core.StateObserver;
import core.BaseVpnService;
import core.VpnProcess;
import core.VpnEngine;
import core.NetworkUtils;

import flags.CountryFlags;

import checks.Checks;

import coroutines.DispatcherHolder;
import kotlinx.coroutines.Job;

import base.BaseFragment;

import core.LazyValue;

import dao.ServerDao;

import timer.CountDownTimer;

import tasks.UiRunnable;

import logging.AppLogger;

import scopes.ScopeFactory;

public final class VPNService extends BaseVpnService {

    public ConnectionManager connectionManager;
    public StateObserver stateObserver;
    public VpnCallback vpnCallback;
    public Server selectedServer;
    public Job connectJob;
    /**
     * Overwritten from the int extra of every non-null start intent, including stop intents; -1
     * when the extra is absent.
     */
    public int requestedServerId;
    /**
     * Counts consecutive retries. It is reset to 0 when retries give up and when a connection ends
     * with retries disabled.
     */
    public int retryCount;
    /**
     * While true, onConnectionEnded retries instead of shutting down. The stop action in
     * onStartCommand clears it, and so does reaching the retry limit.
     */
    public boolean retryEnabled;
    /**
     * Preferred over selectedServer when updateNotification picks the server to show.
     */
    public Server currentServer;
    public final LazyValue serverDaoLazy;
    public final VpnBinder binder;
    public final ConnectTimerListener connectTimer;
    public final LazyValue statusTimerLazy;

    /**
     * The DAO and the status timer are reached only through LazyValue wrappers, which getServerDao
     * and getStatusTimer read. The binder and the connect timer are built at once, each holding
     * this service.
     */
    public VPNService() {
        LazyProvider daoProvider = new LazyProvider(this, 1);
        this.serverDaoLazy = new LazyValue(daoProvider);
        this.binder = new VpnBinder(this);
        this.connectTimer = new ConnectTimerListener(this);
        LazyProvider timerProvider = new LazyProvider(this, 0);
        this.statusTimerLazy = new LazyValue(timerProvider);
    }

    /**
     * Static accessor that casts the lazily held value to ServerDao.
     */
    public static final ServerDao getServerDao(VPNService service) {
        return (ServerDao) service.serverDaoLazy.getValue();
    }

    @Override
    public final void onConnectionEnded() {
        // Worked example with a stored maximum of 3: the first end makes retryCount 1, so it
        // retries; the second makes it 2, so it retries again; the third makes it 3, which is not
        // below 3, so it gives up. A maximum of N therefore allows N-1 retries.
        if (this.retryEnabled) {
            int attempt = ++this.retryCount;
            // Retry while attempts remain, otherwise give up and reset
            if (attempt < AppPrefs.getMaxRetries()) {
                StateObserver observer = this.stateObserver;
                if (observer != null) {
                    int currentAttempt = this.retryCount;
                    // The observer is cast to HomeFragment, so any other StateObserver would throw
                    // here. UI work is posted to the fragment's activity and skipped when the
                    // fragment has none.
                    BaseFragment binding = (HomeFragment) observer;
                    Activity activity = (MainActivity) binding.activity;
                    if (activity != null) {
                        // The attempt number is captured before startConnecting runs, so the UI
                        // shows the attempt that is starting.
                        activity.runOnUiThread(new UiRunnable(binding, currentAttempt, 1));
                    }
                }

                this.startConnecting();
            } else {
                StateObserver observer = this.stateObserver;
                if (observer != null) {
                    BaseFragment binding = (HomeFragment) observer;
                    Activity activity = (MainActivity) binding.activity;
                    if (activity != null) {
                        activity.runOnUiThread(new androidx.activity.ShowFailedRunnable(11, binding));
                    }
                }

                ServiceUtils.showStatusNotification(this, MainActivity.class);
                // Clearing the flag sends any later end event down the shutdown branch until
                // retries are enabled again.
                this.retryEnabled = false;
                CountDownTimer statusTimer = this.getStatusTimer();
                // The status timer is stopped by dropping its pending what-1 messages and marking
                // it cancelled; the connect timer is stopped the same way below.
                statusTimer.handler.removeMessages(1);
                statusTimer.cancelled = true;
                this.retryCount = 0;
            }
        }
        else {
            AppLogger.logger.log(StringDecoder.decode(-68369897533186L));
            // Without retries, shut everything down: both timers, the pending connect job, and
            // finally the disconnect log after a delay.
            this.retryCount = 0;
            // ConnectTimerListener is used as a CountDownTimer here, so it must extend one.
            CountDownTimer timer = this.connectTimer;
            timer.handler.removeMessages(1);
            timer.cancelled = true;
            Job job = this.connectJob;
            if (job != null) {
                Checks.cancelJob(job);
            }

            CountDownTimer statusTimer = this.getStatusTimer();
            statusTimer.handler.removeMessages(1);
            statusTimer.cancelled = true;
            ServiceUtils.showStatusNotification(this, MainActivity.class);
            // The delayed ConnectTask is posted only if a VPN process still exists.
            this.scheduleDisconnectLog();
        }
    }

    @Override
    public final void stopVpn() {
        // The global level is set to disconnected first, and the same value is passed to
        // updateState when there is no engine.
        ConnectionLevel level = NetworkUtils.level = ConnectionLevel.LEVEL_DISCONNECTED;
        Job job = this.connectJob;
        if (job != null) {
            Checks.cancelJob(job);
        }

        AppLogger.debug("Stopping VPN ...");
        // The inherited stopping flag is raised before the engine is told to stop.
        stopping = true;
        VpnEngine engine = vpnEngine;
        // With an engine, only stop() is called here. Without one, onConnectionEnded runs directly
        // and can retry if retryEnabled is still true, which is why the stop action clears it
        // first.
        if (engine != null) {
            engine.stop();
        } else {
            this.onConnectionEnded();
            NetworkUtils.updateState("DISCONNECTED", "disconnected", R.string.state_disconnected, level);
        }
    }

    public final StatusTimer getStatusTimer() {
        return (StatusTimer) this.statusTimerLazy.getValue();
    }

    /**
     * Posts a ConnectTask with the process id and mode 1 to the main looper after 1000 ms; does
     * nothing without a process.
     */
    public final void scheduleConnectLog() {
        VpnProcess process = vpnProcess;
        if (process != null) {
            int processId = process.processId;
            new Handler(Looper.getMainLooper()).postDelayed(new ConnectTask(this, processId, 1), 1000L);
        }
    }

    /**
     * Same as scheduleConnectLog but with mode 0.
     */
    public final void scheduleDisconnectLog() {
        VpnProcess process = vpnProcess;
        if (process != null) {
            int processId = process.processId;
            new Handler(Looper.getMainLooper()).postDelayed(new ConnectTask(this, processId, 0), 1000L);
        }
    }

    public final void startConnecting() {
        // With no stored value, the default of 8 seconds gives 8000 ms.
        CountDownTimer statusTimer = this.getStatusTimer();
        // Stored value is in seconds
        statusTimer.start(AppPrefs.getPreferences().getInt(StringDecoder.decode(-61678338486018L), 8) * 1000);
        // The job is kept so stopVpn and onConnectionEnded can cancel it; one still running from an
        // earlier start is cancelled first.
        Job job = this.connectJob;
        if (job != null) {
            Checks.cancelJob(job);
        }

        // The resolve task runs in a scope built on the main dispatcher.
        this.connectJob = Checks.launch(ScopeFactory.create(DispatcherHolder.main), null, new ServerResolveTask(this, null), 3);
    }

    /**
     * Rebuilds the ongoing notification for the given level and duration. The server shown is
     * currentServer or, failing that, selectedServer; if both are null an uninitialized-property
     * error is raised.
     */
    public final void updateNotification(ConnectionLevel level, long duration) {
        Checks.checkNotNullParameter(StringDecoder.decode(-69331970207490L), level);
        Server server = this.currentServer;
        RemoteInput[] noInputs = null;
        if (server == null) {
            server = this.selectedServer;
            if (server == null) {
                Checks.throwUninitializedProperty(StringDecoder.decode(-69362034978562L));
                throw null;
            }
        }

        NotificationBuilder builder = new NotificationBuilder(this, StringDecoder.decode(-69426459488002L));
        builder.setContentTitle(ServiceUtils.buildTitle(this, level, server));
        builder.setContentText(ServiceUtils.buildContent(this, level, server, duration));
        ConnectionLevel connected = ConnectionLevel.LEVEL_CONNECTED;
        // The key icon marks a connected state; every other level shows the bell icon.
        int icon = level == connected ? R.drawable.ic_baseline_vpn_key_24
                : R.drawable.ic_baseline_notifications_24;
        builder.notification.icon = icon;
        // Updates stay silent and the user cannot swipe the notification away.
        builder.setFlag(Notification.FLAG_ONLY_ALERT_ONCE, true);
        builder.setFlag(Notification.FLAG_ONGOING_EVENT, true);
        Resources resources = this.getResources();
        int flagRes = CountryFlags.getFlag(this, server.getCountryCode());
        // A country with no flag resource (id 0) falls back to the drawer image.
        builder.setLargeIcon(BitmapFactory.decodeResource(resources, flagRes == 0 ? R.drawable.ic_drawer : flagRes));
        Intent intent = new Intent(this, MainActivity.class);
        int flags = ServiceUtils.pendingFlags;
        // Tapping the notification opens MainActivity, using request code 0.
        builder.contentIntent = PendingIntent.getActivity(this, 0, intent, flags);
        boolean paused = level == ConnectionLevel.LEVEL_PAUSED;
        // Offer a disconnect action while connected or paused
        if (level == connected || paused) {
            String title = this.getString(R.string.disconnect);
            Intent stopIntent = new Intent(this, VPNService.class);
            stopIntent.setAction(StringDecoder.decode(-69482294062850L));
            // The disconnect action sends an intent with a decoded action string back to this
            // service, using request code 7 so it stays apart from the content intent.
            PendingIntent stopPending = PendingIntent.getService(this, 7, stopIntent, flags);
            IconCompat stopIcon = IconCompat.createWithResource(null, "", R.drawable.ic_baseline_stop_24);
            Bundle actionExtras = new Bundle();
            CharSequence actionTitle = NotificationBuilder.truncate(title);
            ArrayList remoteInputs = new ArrayList<>();
            ArrayList dataOnlyInputs = new ArrayList<>();
            // Both input lists are created empty just above, so both arrays are null here.
            RemoteInput[] remoteInputArray = remoteInputs.isEmpty() ? null
                    : (RemoteInput[]) remoteInputs.toArray(new RemoteInput[remoteInputs.size()]);
            RemoteInput[] dataOnlyArray = !dataOnlyInputs.isEmpty()
                    ? (RemoteInput[]) dataOnlyInputs.toArray(new RemoteInput[dataOnlyInputs.size()]) : noInputs;
            NotificationActionBuilder action = new NotificationActionBuilder(stopIcon, actionTitle, stopPending, actionExtras,
                    dataOnlyArray, remoteInputArray, true, 0, true, false, false);
            StringDecoder.decode(-69520948768514L);
            builder.actions.add(action);
        }

        Notification notification = builder.build();
        // Id 6 is the one passed to startForeground, so this replaces the foreground notification
        // instead of adding another.
        new NotificationManagerCompat(this).notify(6, notification);
        StringDecoder.decode(-69739992100610L);
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return this.binder;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent returns START_NOT_STICKY, so the system does not restart the service
        // on its own.
        if (intent == null) {
            return START_NOT_STICKY;
        }

        // The server id is read before the action check, so even stop intents overwrite it.
        this.requestedServerId = intent.getIntExtra(StringDecoder.decode(-68528811323138L), -1);
        String action = intent.getAction();
        if (action != null) {
            // The hash is compared first, and equals then confirms the action, since different
            // strings can share a hash.
            int hashCode = action.hashCode();
            if (hashCode != -1008763856) {
                if (hashCode != 109883352) {
                    if (hashCode == 1715154743 && action.equals(StringDecoder.decode(-68670545243906L))) {
                        // A user's stop, like the home screen's button: no retry follows.
                        this.retryEnabled = false;
                        this.stopVpn();
                        return START_NOT_STICKY;
                    }
                } else if (action.equals(StringDecoder.decode(-68610415701762L))) {
                    // This action returns without posting a notification or starting a connection.
                    return START_STICKY;
                }
            } else if (action.equals(StringDecoder.decode(-68709199949570L))) {
                // This action also returns early, with no notification and no connection attempt.
                return START_REDELIVER_INTENT;
            }
        }

        // The preparing notification has no server yet, so title and content are built from null
        // with a duration of 0.
        ConnectionLevel level = ConnectionLevel.LEVEL_PREPARING;
        NotificationBuilder builder = new NotificationBuilder(this, StringDecoder.decode(-68799394262786L));
        builder.setContentTitle(ServiceUtils.buildTitle(this, level, null));
        builder.setContentText(ServiceUtils.buildContent(this, level, null, 0L));
        builder.notification.icon = R.drawable.ic_baseline_notifications_24;
        builder.setFlag(Notification.FLAG_ONLY_ALERT_ONCE, true);
        builder.setFlag(Notification.FLAG_ONGOING_EVENT, true);
        builder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), 0));
        builder.contentIntent = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class), ServiceUtils.pendingFlags);
        Notification notification = builder.build();
        new NotificationManagerCompat(this).notify(6, notification);
        StringDecoder.decode(-69112926875394L);
        // The service enters the foreground with the same id 6 that updateNotification later
        // reuses.
        this.startForeground(6, notification);
        // Publishes the preparing level globally before the connection attempt begins.
        NetworkUtils.level = level;
        // Any intent not handled above starts a connection, and START_STICKY is returned.
        this.startConnecting();
        return START_STICKY;
    }
}
