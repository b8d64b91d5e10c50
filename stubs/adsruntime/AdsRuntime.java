// Stand-in for the ads SDK runtime: its error reporter writes to the platform log.
package adsruntime;

import android.util.Log;

public final class AdsRuntime {
    public static final AdsRuntime instance = new AdsRuntime();
    public final ErrorReporter errorReporter = new ErrorReporter();

    public static final class ErrorReporter {
        public void h(String where, Throwable t) {
            Log.e("Ads", where, t);
        }
    }
}
