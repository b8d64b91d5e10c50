/*
 * Ids here are random UUIDs kept in local preferences and never registered with Firebase, unlike
 * real installation ids.
 */
package components;

import android.content.SharedPreferences;

import java.util.UUID;

import ads.AppPrefs;
import tasks.Scheduler;

/** Stand-in for Firebase installations: a per-install id, kept in the app's preferences. */
public final class AppComponent {
    public static final AppComponent instance = new AppComponent();

    public Scheduler getScheduler() {
        SharedPreferences prefs = AppPrefs.getPreferences();
        String id = prefs.getString("installation_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("installation_id", id).apply();
        }
        Scheduler task = new Scheduler();
        task.setResult(id);
        return task;
    }
}
