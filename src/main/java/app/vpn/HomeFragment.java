/*
 * Drives the connect screen. The button starts a connection when no VPN is active; otherwise it
 * stops the bound VPNService after turning its retries off. While the fragment is started, it
 * observes NetworkUtils and binds to VPNService. Once connected, it registers itself as the
 * service's connection manager, state observer and callback, and onStop clears those only if they
 * still point here. Connecting asks for VPN permission first, and startVpn sends the stored server
 * id to the service in the foreground.
 */
package app.vpn;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.VpnService;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.appatsi.safeharborvpn.R;
import com.brilelin.ovpn.activities.MainActivity;
import com.brilelin.ovpn.data.models.Server;
import com.brilelin.ovpn.services.VPNService;

import ads.AppPrefs;
import app.receiver.ReceiverRegistrar;
import app.vpn.connect.ConnectionManager;
import app.vpn.connect.VpnBinder;
import base.BaseFragment;
import core.ConnectionLevel;
import core.NetworkUtils;
import core.StateObserver;
import core.VpnCallback;
import databinding.ConnectBinding;
import screens.MainFragment;
import strings.StringDecoder;

/** The connect screen: connects to the selected server, disconnects, and shows the state and time left. */
public final class HomeFragment extends BaseFragment
        implements MainFragment, StateObserver, ConnectionManager, VpnCallback, ServiceConnection {
    /** The last engine state shown. */
    public String status;
    /**
     * Set only between onServiceConnected and onStop or onServiceDisconnected; while it is null,
     * the button's stop path does nothing.
     */
    private VPNService service;
    /**
     * Records whether bindService succeeded, so onStop unbinds only a binding that exists.
     */
    private boolean bound;

    @Override
    public int getTitleResId() {
        return R.string.main_home;
    }

    @Override
    public String getFragmentTag() {
        return StringDecoder.decode(-4529503645442L);
    }

    @Override
    public String toString() {
        return getFragmentTag();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ConnectBinding views = ConnectBinding.inflate(inflater, container);
        binding = views;
        views.connectButton.setOnClickListener(v -> {
            if (!NetworkUtils.isVpnActive()) {
                connect();
            } else if (service != null) {
                // retryEnabled is cleared before stopVpn, so the service already sees it off while
                // it stops.
                service.retryEnabled = false;
                service.stopVpn();
            }
        });
        // NetworkUtils.level is null before any state has been reported; the screen then starts as
        // disconnected.
        ConnectionLevel level = NetworkUtils.level == null ? ConnectionLevel.LEVEL_DISCONNECTED : NetworkUtils.level;
        updateState(null, null, stateText(level), level);
        // Runs after binding is set, because applyArguments returns early without views.
        applyArguments();
        return views.root;
    }

    private static int stateText(ConnectionLevel level) {
        switch (level) {
            case LEVEL_PREPARING:
                return R.string.state_preparing;
            case LEVEL_CONNECTING:
                return R.string.state_connecting;
            case LEVEL_CONNECTED:
                return R.string.state_connected;
            case LEVEL_PAUSED:
                return R.string.state_paused;
            default:
                return R.string.state_disconnected;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        NetworkUtils.addObserver(this);
        // BIND_AUTO_CREATE creates the service if it is not running. bindService returns false
        // when binding fails, and onStop then skips unbindService.
        bound = requireContext().bindService(new Intent(requireContext(), VPNService.class), this, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onStop() {
        super.onStop();
        NetworkUtils.removeObserver(this);
        // The owner check means a newer fragment that has already taken over the service keeps its
        // registration.
        if (service != null && service.connectionManager == this) {
            service.connectionManager = null;
            service.stateObserver = null;
            service.vpnCallback = null;
        }
        service = null;
        if (bound) {
            requireContext().unbindService(this);
            bound = false;
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // Any other binder is ignored, and service stays null.
        if (binder instanceof VpnBinder) {
            service = ((VpnBinder) binder).getService();
            service.connectionManager = this;
            service.stateObserver = this;
            service.vpnCallback = this;
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        service = null;
    }

    /** Asks for the VPN permission first when needed; MainActivity's result callback then calls startVpn. */
    public void connect() {
        // prepare returns null when the app already holds VPN permission; otherwise it returns an
        // intent for the system consent dialog.
        Intent consent = VpnService.prepare(requireContext());
        if (consent != null) {
            ((MainActivity) activity).resultLauncher.a(consent);
        } else {
            startVpn();
        }
    }

    /** Starts the service on the selected server (-1: auto). */
    public void startVpn() {
        Context context = requireContext();
        // -1 when no server id has been stored.
        int id = AppPrefs.getPreferences().getInt(StringDecoder.decode(-62253864103682L), -1);
        Intent intent = new Intent(context, VPNService.class).putExtra(StringDecoder.decode(-68528811323138L), id);
        ReceiverRegistrar.startForeground(context, intent);
        // Shows the preparing state at once instead of waiting for the service's first report.
        updateState(null, null, R.string.state_preparing, ConnectionLevel.LEVEL_PREPARING);
    }

    /** Shows the server it was given; the flag (another server or app list) reconnects a running VPN once. */
    public void applyArguments() {
        Bundle args = getArguments();
        ConnectBinding views = (ConnectBinding) binding;
        // Also returns when this is called before onCreateView has set binding.
        if (args == null || views == null) {
            return;
        }
        Server server = (Server) args.getSerializable("connected_server");
        if (server != null) {
            views.serverText.setText(server.getLocationName(requireContext()));
        }
        String key = StringDecoder.decode(-4692712402690L);
        // Restarts only when a VPN is already up; with none active, the flag is simply dropped.
        if (args.getBoolean(key) && NetworkUtils.isVpnActive()) {
            startVpn();
        }
        // Removing the flag makes the restart happen once, even if the view is rebuilt later from
        // the same arguments.
        args.remove(key);
    }

    @Override
    public void updateState(String state, String message, int resId, ConnectionLevel level) {
        // status is stored even when there are no views to update.
        status = state;
        ConnectBinding views = (ConnectBinding) binding;
        if (views != null) {
            views.stateText.setText(resId);
            // Every level except disconnected, including preparing and paused, labels the button
            // as disconnect.
            views.connectButton.setText(level == ConnectionLevel.LEVEL_DISCONNECTED ? R.string.connect : R.string.disconnect);
        }
    }

    /** A reconnect attempt (UiRunnable mode 1), shown after the disconnected state that stopVpn reports next. */
    public void showAttempt(int attempt) {
        if (binding != null) {
            TextView text = ((ConnectBinding) binding).stateText;
            // post runs the update on the view's UI thread, after messages already queued there,
            // so a caller off the main thread can use this method.
            text.post(() -> text.setText(getString(R.string.reconnect_attempt, attempt)));
        }
    }

    /** The retries ran out (ShowFailedRunnable), shown after the disconnected state that follows. */
    public void showFailed() {
        if (binding != null) {
            TextView text = ((ConnectBinding) binding).stateText;
            text.post(() -> text.setText(R.string.connect_failed));
        }
    }
}
