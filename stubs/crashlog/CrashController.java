// Stand-in for Firebase Crashlytics' CrashlyticsController: a single background worker.
package crashlog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CrashController {
    public final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "crash-log");
        thread.setDaemon(true);
        return thread;
    });
}
