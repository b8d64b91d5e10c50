/*
 * Subclasses implement only the four-argument log. Every level method funnels through prepare,
 * which builds the final text and picks the android.util.Log priority, ASSERT for fatal.
 */
package logging;

import android.util.Log;

/** A log sink: the level methods format the message and hand it to {@link #log(int, String, String, Throwable)}. */
public abstract class Logger {

  public void debug(String message, Object... args) {
    prepare(Log.DEBUG, null, message, args);
  }

  public void error(Exception e) {
    prepare(Log.ERROR, e, null);
  }

  public void error(Exception e, String message, Object... args) {
    prepare(Log.ERROR, e, message, args);
  }

  public void info(String message, Object... args) {
    prepare(Log.INFO, null, message, args);
  }

  public void verbose(String message, Object... args) {
    prepare(Log.VERBOSE, null, message, args);
  }

  public void warn(Exception e) {
    prepare(Log.WARN, e, null);
  }

  public void warn(String message, Object... args) {
    prepare(Log.WARN, null, message, args);
  }

  public void fatal(Throwable t, String message, Object... args) {
    prepare(Log.ASSERT, t, message, args);
  }

  public void log(String message) {
    debug(message);
  }

  public void logError(Exception e) {
    error(e);
  }

  public abstract void log(int priority, String tag, String message, Throwable t);

  /**
   * A null or empty message with no throwable logs nothing, and with a throwable the stack trace
   * becomes the whole message. String.format runs only when args are present, so log("plain 100%")
   * keeps its percent sign instead of failing. A throwable that follows a message is appended
   * after a newline, and the tag passed on is always null.
   */
  private void prepare(int priority, Throwable t, String message, Object... args) {
    if (message == null || message.isEmpty()) {
      if (t == null) {
        return;
      }
      message = Log.getStackTraceString(t);
    } else {
      if (args != null && args.length > 0) {
        message = String.format(message, args);
      }
      if (t != null) {
        message = message + "\n" + Log.getStackTraceString(t);
      }
    }
    log(priority, null, message, t);
  }
}
