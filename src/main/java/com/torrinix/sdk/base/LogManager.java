package com.torrinix.sdk.base;

import android.util.Log;

/**
 * Public facing Logging class to give access to the internal SDK logging mechanisms. Wraps the
 * LogLevel and provides an interface to simple implementations of ConsoleLogWriter via the
 * LogManager.
 */
public final class LogManager {

  private static final LogWriter DEFAULT_LOG_WRITER = new ConsoleLogWriter();
  private static LogLevel globalLevel = LogLevel.INFO;
  private static LogWriter globalWriter = DEFAULT_LOG_WRITER;

  private static final LogWriter WRITER_DELEGATE =
      new LogWriter() {
        private final String TAG = "ConsoleLogWriter";

        @Override
        public void write(LogLevel level, String s) {
          try {
            // The writer is looked up on every call, so setLogWriter also affects loggers created
            // earlier.
            getWriter().write(level, s);
          } catch (Exception e) {
            // An Exception from a custom writer is sent to the platform log instead of reaching
            // the code that logged.
            Log.e(TAG, "log writer error!", e);
          }
        }

        @Override
        public void write(LogLevel level, String s, Throwable tr) {
          try {
            getWriter().write(level, s, tr);
          } catch (Exception e) {
            Log.e(TAG, "log writer error!", e);
          }
        }
      };

  /**
   * A level passes when its value is at most the global level's value, read on every check.
   */
  private static final Logger2.LevelCheck globalLevelCheck =
      logLevel -> logLevel.getValue() <= globalLevel.getValue();

  private LogManager() {}

  /**
   * Returns the SDK's global {@link LogWriter}.
   *
   * @return the SDK's global {@link LogWriter}
   */
  static LogWriter getWriter() {
    return globalWriter;
  }

  public static Logger2 getLogger(String className) {
    return new FormattingLogger(className, globalLevelCheck, WRITER_DELEGATE);
  }

  /**
   * Sets the global {@link LogLevel} used by the SDK.
   *
   * @param level the new {@link LogLevel} for the SDK.
   */
  public static void setLogLevel(LogLevel level) {
    LogManager.globalLevel = level;
  }

  /**
   * Sets the global {@link LogWriter} used by the SDK.
   *
   * @param writer the new {@link LogWriter} for the SDK.
   */
  public static void setLogWriter(LogWriter writer) {
    // Passing null restores the console writer rather than disabling logging.
    LogManager.globalWriter = (writer != null) ? writer : DEFAULT_LOG_WRITER;
  }
}
