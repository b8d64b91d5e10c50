// Stand-in for the measurement SDK's logger; verbose lines go to the platform log.
package measurement;

import android.util.Log;

public final class Logger {
    public final Channel verbose = new Channel();

    public static final class Channel {
        public void log(String message) {
            Log.v("Measurement", message);
        }

        public void logValue(String message, Object value) {
            Log.v("Measurement", message + ": " + value);
        }
    }
}
