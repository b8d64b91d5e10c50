// Stand-in for the measurement SDK's session tracker: runs on the measurement worker thread.
package measurement;

import android.os.Looper;

public final class SessionTracker {
    public Object service;

    public SessionTracker(MeasurementService service) {
        this.service = service;
    }

    public void checkOnWorkerThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }

    public void checkInitialized() {
        if (service == null) {
            throw new IllegalStateException("Not initialized");
        }
    }
}
