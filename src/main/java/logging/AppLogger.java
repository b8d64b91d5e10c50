/*
 * A static front for logging: plant adds a Logger to the shared list behind logger, and debug and
 * error pass straight to that forwarder.
 */
package logging;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The app's log forest: {@link #logger} forwards to every planted {@link Logger}. */
public final class AppLogger {

  public static final List<Logger> loggers = new CopyOnWriteArrayList<>();

  public static final LogForwarder logger = new LogForwarder();

  private AppLogger() {}

  public static void plant(Logger l) {
    loggers.add(l);
  }

  public static void debug(String message, Object... args) {
    logger.debug(message, args);
  }

  public static void error(Throwable t, String message, Object... args) {
    // Throwables that are not Exceptions get wrapped, so Error("fatal") reaches loggers as an
    // Exception whose text starts "java.lang.Exception: java.lang.Error: fatal".
    logger.error(t instanceof Exception ? (Exception) t : new Exception(t), message, args);
  }
}
