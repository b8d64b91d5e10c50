// Stand-in for the measurement SDK's service: its prefs, logger, event logger and config.
package measurement;

import java.util.HashMap;
import java.util.Map;

public final class MeasurementService {
    public final MeasurementPrefs prefs;
    public final Logger logger = new Logger();
    public final EventLogger events = new EventLogger();
    public final Config config = new Config();
    public boolean enabled = true;

    public MeasurementService(MeasurementPrefs prefs) {
        this.prefs = prefs;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public MeasurementService sessionManager() {
        return this;
    }

    /** Drops the stored session id. */
    public void reset() {
        prefs.sessionId.set(0L);
    }

    public static void ensureInitialized(MeasurementPrefs prefs) {
        check(prefs);
    }

    public static void ensureLogger(Logger logger) {
        check(logger);
    }

    public static void ensureActive(EventLogger events) {
        check(events);
    }

    private static void check(Object part) {
        if (part == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    public static final class Config {
        public final Map<MeasurementFlags, Boolean> values = new HashMap<>();

        public boolean getBoolean(String appId, MeasurementFlags flag) {
            return Boolean.TRUE.equals(values.get(flag));
        }
    }
}
