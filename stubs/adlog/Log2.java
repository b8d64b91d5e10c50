// Stand-in for the ads SDK's client logger (tag "Ads").
package adlog;

import android.util.Log;

public final class Log2 {
  private Log2() {}

  public static void logInfo(String message) {
    Log.i("Ads", message);
  }

  public static void info(String message) {
    logInfo(message);
  }

  public static void logError(String message, Throwable t) {
    Log.e("Ads", message, t);
  }

  public static void error(String message, Throwable t) {
    logError(message, t);
  }

  public static void logWarning(String message, Throwable t) {
    Log.w("Ads", message, t);
  }
}
