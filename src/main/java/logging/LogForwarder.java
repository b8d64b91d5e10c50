/*
 * Fans out each log call to every logger in AppLogger.loggers, in list order. Methods that take
 * message arguments first check args for null and then give each logger a fresh Arrays.copyOf.
 * Methods that take only an exception forward it unchanged. The raw log method is not forwarded:
 * it checks its message and always throws AssertionError, so output has to go through the level
 * methods.
 */
package logging;

import java.util.Arrays;

import checks.Checks;

/** Forwards every call to all registered loggers, each with its own copy of the arguments. */
public final class LogForwarder extends Logger {

  @Override
  public final void debug(String message, Object... args) {
    Checks.checkNotNull("args", args);
    for (Logger logger : AppLogger.loggers) {
      // A new array is made for each logger, so one logger changing its array cannot affect the
      // next. The copy is shallow: with two arguments, each logger gets its own array of length 2,
      // but the same two objects.
      logger.debug(message, Arrays.copyOf(args, args.length));
    }
  }

  @Override
  public final void error(Exception e) {
    for (Logger logger : AppLogger.loggers) {
      logger.error(e);
    }
  }

  @Override
  public final void error(Exception e, String message, Object... args) {
    Checks.checkNotNull("args", args);
    for (Logger logger : AppLogger.loggers) {
      logger.error(e, message, Arrays.copyOf(args, args.length));
    }
  }

  @Override
  public final void info(String message, Object... args) {
    Checks.checkNotNull("args", args);
    for (Logger logger : AppLogger.loggers) {
      logger.info(message, Arrays.copyOf(args, args.length));
    }
  }

  @Override
  public final void verbose(String message, Object... args) {
    Checks.checkNotNull("args", args);
    for (Logger logger : AppLogger.loggers) {
      logger.verbose(message, Arrays.copyOf(args, args.length));
    }
  }

  @Override
  public final void log(int priority, String tag, String message, Throwable throwable) {
    Checks.checkNotNull("message", message);
    // Reaching this method always fails, so subclasses and callers must not route output through
    // log.
    throw new AssertionError();
  }

  @Override
  public final void warn(Exception e) {
    for (Logger logger : AppLogger.loggers) {
      logger.warn(e);
    }
  }

  @Override
  public final void warn(String message, Object... args) {
    Checks.checkNotNull("args", args);
    for (Logger logger : AppLogger.loggers) {
      logger.warn(message, Arrays.copyOf(args, args.length));
    }
  }

  @Override
  public final void fatal(Throwable throwable, String message, Object... args) {
    Checks.checkNotNull("args", args);
    for (Logger logger : AppLogger.loggers) {
      logger.fatal(throwable, message, Arrays.copyOf(args, args.length));
    }
  }
}
