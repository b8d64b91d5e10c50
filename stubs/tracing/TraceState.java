// Stand-in for androidx.tracing.Trace.
package tracing;

import android.os.Build;
import android.os.Trace;

public final class TraceState {
    private TraceState() {
    }

    public static boolean isEnabled() {
        // False below API 29, unlike androidx.tracing.
        return Build.VERSION.SDK_INT >= 29 && Trace.isEnabled();
    }
}
