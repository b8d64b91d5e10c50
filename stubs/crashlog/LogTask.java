// Stand-in for Crashlytics' log task: writes the line to logcat; nothing is uploaded.
package crashlog;

import android.util.Log;

public class LogTask implements Runnable {
    private final long elapsedMs;
    private final String message;

    /**
     * The controller argument is not kept.
     */
    public LogTask(CrashController controller, long elapsedMs, String message) {
        this.elapsedMs = elapsedMs;
        this.message = message;
    }

    @Override
    public void run() {
        Log.d("CrashLog", elapsedMs + " " + message);
    }
}
