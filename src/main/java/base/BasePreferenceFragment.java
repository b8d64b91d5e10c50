/*
 * Routes the preference library's creation callback to a simpler abstract method that drops the
 * saved state, so a subclass needs only the root key to build its screen.
 */
package base;

import android.os.Bundle;

import com.takisoft.preferencex.PreferenceFragmentCompat;

/** A preference screen whose subclasses build their preferences in onCreatePreferences(rootKey). */
public abstract class BasePreferenceFragment extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferencesFix(Bundle savedInstanceState, String rootKey) {
        onCreatePreferences(rootKey);
    }

    public abstract void onCreatePreferences(String rootKey);
}
