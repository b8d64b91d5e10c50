// Stand-in for the ads SDK's event reporter: writes the event and its params to the platform log.
package adcommon;

import android.util.Log;
import android.util.Pair;

public final class AdLogging {
    @SafeVarargs
    public static void logEvent(Object reporter, Object context, String event, Pair<String, ?>... params) {
        StringBuilder line = new StringBuilder(event);
        for (Pair<String, ?> p : params) {
            line.append(' ').append(p.first).append('=').append(p.second);
        }
        Log.i("AdEvent", line.toString());
    }
}
