// Stand-in for Firebase Crashlytics' CrashlyticsCore: its start time and controller.
package crashlog;

public class CrashCore {
    public final long startTime = System.currentTimeMillis();
    public final CrashController controller = new CrashController();
}
