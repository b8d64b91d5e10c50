// Stand-in for com.takisoft.preferencex.PreferenceFragmentCompat: inflates an android.preference screen
// and shows it in a ListView; hidden preferences are left out and clicks on
// androidx.preference.Preference rows go to onPreferenceTreeClick.
package com.takisoft.preferencex;

import android.os.Bundle;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.y_2;
import androidx.preference.Preference;

public abstract class PreferenceFragmentCompat extends y_2 {
    private PreferenceManager preferenceManager;
    private PreferenceScreen screen;

    public abstract void onCreatePreferencesFix(Bundle savedInstanceState, String rootKey);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferenceManager = new PreferenceManager(getActivity(), 100);
        // The root key is always null here; androidx passes the fragment's root-key argument.
        onCreatePreferencesFix(savedInstanceState, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getActivity());
        if (screen != null) {
            dropHidden(screen);
            screen.bind(list);
        }
        return list;
    }

    public PreferenceManager getPreferenceManager() {
        return preferenceManager;
    }

    /**
     * rootKey is ignored and the whole resource is shown; androidx would show only the sub-screen
     * with that key.
     */
    public void setPreferencesFromResource(int resId, String rootKey) {
        screen = preferenceManager.inflateFromResource(getActivity(), resId, null);
        listenClicks(screen);
    }

    @SuppressWarnings("unchecked")
    public <T extends android.preference.Preference> T findPreference(CharSequence key) {
        return screen == null ? null : (T) screen.findPreference(key);
    }

    public boolean onPreferenceTreeClick(Preference preference) {
        return false;
    }

    private void listenClicks(PreferenceGroup group) {
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            android.preference.Preference p = group.getPreference(i);
            if (p instanceof PreferenceGroup) {
                listenClicks((PreferenceGroup) p);
            } else if (p instanceof Preference) {
                p.setOnPreferenceClickListener(clicked -> onPreferenceTreeClick((Preference) clicked));
            }
        }
    }

    private static void dropHidden(PreferenceGroup group) {
        for (int i = group.getPreferenceCount() - 1; i >= 0; i--) {
            android.preference.Preference p = group.getPreference(i);
            if (p instanceof PreferenceGroup) {
                dropHidden((PreferenceGroup) p);
            }
            if (p instanceof Preference && !((Preference) p).isVisible()
                    || p instanceof PreferenceCategory && !((PreferenceCategory) p).isVisible()) {
                group.removePreference(p);
            }
        }
    }
}
