// Stand-in for FirebaseCrashlytics.
package reporting;

import crashlog.CrashCore;

public class CrashReporter {
    public final CrashCore core = new CrashCore();
}
