/*
 * Shows installed apps as a list of switches and keeps the unchecked apps as the VPN's excluded
 * packages in preferences. onCreateView builds the list and its adapter over the apps list, then
 * launches loadInstalledApps on an IO coroutine. showApps replaces the contents and refreshes the
 * adapter. Each switch change rewrites the stored exclusion set and sets state.background. The
 * coroutine scope lives from onCreateView until onDestroyView, which cancels it.
 */
package app.vpn;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Switch;

import com.appatsi.safeharborvpn.R;
import com.brilelin.ovpn.data.models.Application;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ads.AppPrefs;
import base.BaseFragment;
import checks.Checks;
import coroutines.DispatcherHolder;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import screens.MainFragment;

/** The apps that use the internet, each with a switch: off excludes it from the VPN. */
public final class AllowedAppsFragment extends BaseFragment implements MainFragment {
    /** background: the selection changed, so Back tells home to reconnect. */
    public final State state = new State();
    /**
     * Backs the adapter directly, so change it only on the main thread and follow each change with
     * notifyDataSetChanged.
     */
    private final List<Application> apps = new ArrayList<>();
    private CoroutineScope scope;

    public static final class State {
        public boolean background;
    }

    @Override
    public int getTitleResId() {
        return R.string.main_allowed_apps;
    }

    @Override
    public String getFragmentTag() {
        return "AllowedAppsFragment";
    }

    @Override
    public String toString() {
        return getFragmentTag();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(requireContext());
        binding = list;
        // Resource id 0 is passed because getView builds its own Switch rows and never inflates a
        // layout.
        list.setAdapter(new ArrayAdapter<Application>(requireContext(), 0, apps) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                Switch row = convertView != null ? (Switch) convertView : new Switch(getContext());
                Application app = getItem(position);
                // A recycled row still holds the previous app's listener, so it is removed before
                // setChecked; otherwise binding the row would rewrite preferences for the wrong
                // app.
                row.setOnCheckedChangeListener(null);
                row.setText(app.label);
                row.setPadding(32, 24, 32, 24);
                row.setCompoundDrawablePadding(24);
                // setCompoundDrawablesRelative draws with the drawable's current bounds, unlike
                // the WithIntrinsicBounds variant, so the 96-pixel bounds must be set first.
                app.icon.setBounds(0, 0, 96, 96);
                row.setCompoundDrawablesRelative(app.icon, null, null, null);
                row.setChecked(app.active);
                row.setOnCheckedChangeListener((button, checked) -> setActive(app, checked));
                return row;
            }
        });
        scope = CoroutineScopeKt.MainScope();
        Checks.launch(scope, DispatcherHolder.IO,
                (Function2) (s, c) -> InstalledAppsLoaderKt.loadInstalledApps(this, (Continuation) c), 0);
        return list;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling the scope stops a load that is still running, so it cannot reach a view that
        // no longer exists.
        CoroutineScopeKt.cancel(scope, null);
    }

    /**
     * Replaces the whole list. It casts binding to ListView, so it may only be called after
     * onCreateView and on the main thread.
     */
    public void showApps(List<Application> loaded) {
        apps.clear();
        apps.addAll(loaded);
        ((ArrayAdapter<?>) ((ListView) binding).getAdapter()).notifyDataSetChanged();
    }

    private void setActive(Application app, boolean active) {
        app.active = active;
        // Copies the stored set because the set returned by preferences must not be modified in
        // place.
        Set<String> excluded = new HashSet<>(AppPrefs.excludedPackages());
        if (active) {
            // Removing a package that is absent, or adding one that is already present, leaves the
            // set unchanged, so repeated toggles give the same stored set.
            excluded.remove(app.packageName);
        } else {
            excluded.add(app.packageName);
        }
        AppPrefs.setExcludedPackages(excluded);
        state.background = true;
    }
}
