// Stand-in for the measurement SDK's event logger: keeps user properties and queues events (no upload).
package measurement;

import android.os.Bundle;
import android.util.Pair;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class EventLogger {
    public final Map<String, Object> userProperties = new HashMap<>();
    public final List<Pair<String, Bundle>> events = new ArrayList<>();

    public synchronized void setUserProperty(long timeStamp, Object value, String origin, String name) {
        userProperties.put(name, value);
    }

    public synchronized void logEvent(long timeStamp, Bundle params, String origin, String name) {
        events.add(new Pair<>(name, params));
    }
}
