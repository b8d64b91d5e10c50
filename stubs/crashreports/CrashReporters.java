// Stand-in for FirebaseCrashlytics.getInstance().
package crashreports;

import reporting.CrashReporter;

public final class CrashReporters {
    private static final CrashReporter INSTANCE = new CrashReporter();

    public static CrashReporter get() {
        return INSTANCE;
    }
}
