/*
 * Lists servers with their flags and cities, and shows the selected server in a header.
 * onCreateView builds the adapter and click handler, and then initializeSelection reads the auto
 * entry plus the stored servers on an IO coroutine and passes them to show on the main dispatcher.
 * A second coroutine runs loadServers. show fills the list, refreshes the adapter and picks the
 * header server by the stored id. A tap hands the row's server to a CallbackLambda, and
 * onDestroyView cancels the scope.
 */
package app.vpn;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.appatsi.safeharborvpn.R;
import com.brilelin.ovpn.data.db.AppDB;
import com.brilelin.ovpn.data.models.Server;

import java.util.ArrayList;
import java.util.List;

import ads.AppPrefs;
import app.async.CallbackLambda;
import base.BaseFragment;
import checks.Checks;
import coroutines.DispatcherHolder;
import databinding.ServerViewBinding;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import screens.MainFragment;
import strings.StringDecoder;

/** The server list: the selected server on top, then auto and the stored servers; a pick goes home. */
public final class ServersFragment extends BaseFragment implements MainFragment {
    public static int mode;
    public boolean serversLoaded;
    /**
     * Backs the adapter, and item clicks index into it, so it must always match what the adapter
     * shows.
     */
    private final List<Server> servers = new ArrayList<>();
    private CoroutineScope scope;

    @Override
    public int getTitleResId() {
        return R.string.main_servers;
    }

    @Override
    public String getFragmentTag() {
        return StringDecoder.decode(-5667669978882L);
    }

    @Override
    public String toString() {
        return getFragmentTag();
    }

    /**
     * Returns null instead of throwing when the drawable cannot be loaded, or when the fragment is
     * detached, because requireContext then throws IllegalStateException, which is a
     * RuntimeException.
     */
    public Drawable getDrawableOrNull(int resId) {
        try {
            return requireContext().getDrawable(resId);
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ServerViewBinding views = ServerViewBinding.inflate(inflater, container);
        binding = views;
        CallbackLambda onPick = new CallbackLambda(6, this);
        views.list.setAdapter(new ArrayAdapter<Server>(requireContext(), 0, servers) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = convertView != null ? (TextView) convertView
                        : (TextView) inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
                Server server = getItem(position);
                String city = server.getCity();
                // Without a city, only the location is shown; with a city, the city goes on a
                // second line.
                row.setText(city == null || city.isEmpty() ? server.getLocationName(getContext())
                        : server.getLocationName(getContext()) + "\n" + city);
                row.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        server.getFlagDrawable(getContext(), getDrawableOrNull(R.drawable.ic_auto)), null, null, null);
                row.setCompoundDrawablePadding(24);
                return row;
            }
        });
        // Reads servers at click time, so a tap gets the server from the list currently shown.
        views.list.setOnItemClickListener((parent, view, position, id) -> onPick.invoke(servers.get(position)));
        scope = CoroutineScopeKt.MainScope();
        // Both coroutines are launched on IO in this order, but the order in which they finish is
        // not fixed.
        initializeSelection();
        Checks.launch(scope, DispatcherHolder.IO,
                (Function2) (s, c) -> ServerListLoaderKt.loadServers(this, (Continuation) c), 0);
        return views.root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        CoroutineScopeKt.cancel(scope, null);
    }

    /** Reads the stored servers, then shows them and the selected one in the header. */
    public void initializeSelection() {
        Context context = requireContext().getApplicationContext();
        Checks.launch(scope, DispatcherHolder.IO, (Function2) (s, c) -> {
            List<Server> stored = new ArrayList<>();
            // Auto is always at index 0, so show has a header server even when the database is
            // empty.
            stored.add(Server.Companion.auto());
            stored.addAll(AppDB.getInstance(context).serverDao().getAll());
            // The list is handed back to the main dispatcher because show touches views.
            DispatcherHolder.main.dispatch(scope.getCoroutineContext(), () -> show(stored));
            return Unit.INSTANCE;
        }, 0);
    }

    private void show(List<Server> stored) {
        // The fragment may have been detached while the query ran; in that case the result is
        // dropped.
        if (!isAdded()) {
            return;
        }
        ServerViewBinding views = (ServerViewBinding) binding;
        servers.clear();
        servers.addAll(stored);
        ((ArrayAdapter<?>) views.list.getAdapter()).notifyDataSetChanged();
        int id = AppPrefs.getPreferences().getInt(StringDecoder.decode(-62253864103682L), -1);
        Server selected = stored.get(0);
        // There is no break, so if several servers share the id the last one wins; with no match,
        // the auto entry at index 0 stays selected.
        for (Server server : stored) {
            if (server.getId() == id) {
                selected = server;
            }
        }
        views.flagImage.setImageDrawable(selected.getFlagDrawable(requireContext(), getDrawableOrNull(R.drawable.ic_auto)));
        views.locationText.setText(selected.getLocationName(requireContext()));
        String city = selected.getCity();
        // A null, empty or whitespace-only city hides the city line.
        views.cityText.setVisibility(city == null || city.trim().isEmpty() ? View.GONE : View.VISIBLE);
        views.cityText.setText(city);
    }

    /**
     * Casts binding, so it must be called after onCreateView and on the main thread.
     */
    public void showLoadError() {
        ((ServerViewBinding) binding).errorText.setVisibility(View.VISIBLE);
    }
}
