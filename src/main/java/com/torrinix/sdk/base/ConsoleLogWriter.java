/*
 * Writes SDK log messages to the Android system log under a fixed or caller-chosen tag,
 * translating each LogLevel to a platform priority.
 */
package com.torrinix.sdk.base;

import android.util.Log;

public class ConsoleLogWriter implements LogWriter {
    public static final String TAG = "ConsoleLogWriter";
    private final String logTag;

    public ConsoleLogWriter() {
      this(TAG);
    }

    public ConsoleLogWriter(String logTag) {
      this.logTag = logTag;
    }

    @Override
    public void write(LogLevel level, String message) {
      Log.println(getPlatformLogLevel(level), logTag, message);
    }

    @Override
    public void write(LogLevel level, String message, Throwable throwable) {
      // Appends the stack trace on a new line and reuses the plain write, so both paths share the
      // tag and the priority mapping.
      write(level, message + "\n" + Log.getStackTraceString(throwable));
    }

    private static int getPlatformLogLevel(LogLevel level) {
      switch (level) {
        case TRACE:
          return Log.VERBOSE;
        case DEBUG:
          return Log.DEBUG;
        case WARN:
          return Log.WARN;
        case ERROR:
          return Log.ERROR;
        default:
          return Log.INFO;
      }
    }
}
