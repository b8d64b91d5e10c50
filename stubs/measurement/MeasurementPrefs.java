// Stand-in for the measurement SDK's prefs: session values stored in SharedPreferences.
package measurement;

import android.content.SharedPreferences;

public final class MeasurementPrefs {
    static final long SESSION_TIMEOUT_MS = 30 * 60 * 1000L;
    public final BoolPref sessionPending;
    public final LongPref lastActivityTime;
    public final LongPref sessionId;
    public final StringPref firstReferrer;
    final SharedPreferences store;

    public MeasurementPrefs(SharedPreferences store) {
        this.store = store;
        sessionPending = new BoolPref("session_pending");
        lastActivityTime = new LongPref("last_activity_time");
        sessionId = new LongPref("session_id");
        firstReferrer = new StringPref("first_referrer");
    }

    public boolean isSessionExpired(long now) {
        return now - lastActivityTime.get() > SESSION_TIMEOUT_MS;
    }

    public final class BoolPref {
        final String key;

        BoolPref(String key) {
            this.key = key;
        }

        public boolean get() {
            return store.getBoolean(key, false);
        }

        public void set(boolean value) {
            store.edit().putBoolean(key, value).apply();
        }
    }

    public final class LongPref {
        final String key;

        LongPref(String key) {
            this.key = key;
        }

        public long get() {
            return store.getLong(key, 0L);
        }

        public void set(long value) {
            store.edit().putLong(key, value).apply();
        }
    }

    public final class StringPref {
        final String key;

        StringPref(String key) {
            this.key = key;
        }

        public String get() {
            return store.getString(key, null);
        }
    }
}
