/*
 * Turns printf-style logging calls into prefixed messages and hands them to a LogWriter, but only
 * for levels the LevelCheck enables. Every level method funnels into one of two private log
 * methods, which check the level first, so disabled messages cost no formatting.
 */
package com.torrinix.sdk.base;

import java.util.IllegalFormatException;

class FormattingLogger implements Logger2 {
  private final LevelCheck levelCheck;
  private final LogWriter writer;
  private final String prefix;

  public FormattingLogger(String prefix, LevelCheck levelCheck, LogWriter writer) {
    this.levelCheck = levelCheck;
    this.writer = writer;
    // A non-empty prefix gains a colon and a space, so prefix "Jwt" with format "n=%d" and
    // argument 3 yields "Jwt: n=3"; a null or empty prefix adds nothing.
    this.prefix = (prefix == null || prefix.isEmpty()) ? "" : (prefix + ": ");
  }

  private String format(String format, Object... args) {
    // With no arguments the format is used literally, so a stray percent sign cannot throw.
    if (args == null || args.length == 0) {
      return prefix + format;
    }
    try {
      return prefix + String.format(format, args);
    } catch (IllegalFormatException e) {
      // A bad pattern still logs the raw text plus the error message instead of throwing into the
      // caller.
      return prefix + format + "... {format error " + e.getMessage() + "}";
    }
  }

  private void log(LogLevel level, String format, Object... args) {
    if (levelCheck.isEnabled(level)) {
      writer.write(level, format(format, args));
    }
  }

  @Override
  public void t(String format, Object... args) {
    log(LogLevel.TRACE, format, args);
  }

  @Override
  public void d(String format, Object... args) {
    log(LogLevel.DEBUG, format, args);
  }

  @Override
  public void i(String format, Object... args) {
    log(LogLevel.INFO, format, args);
  }

  @Override
  public void w(String format, Object... args) {
    log(LogLevel.WARN, format, args);
  }

  @Override
  public void e(String format, Object... args) {
    log(LogLevel.ERROR, format, args);
  }

  private void log(LogLevel level, String format, Throwable throwable) {
    if (levelCheck.isEnabled(level)) {
      // The throwable variants never substitute arguments; the format string is written literally
      // after the prefix.
      writer.write(level, format(format), throwable);
    }
  }

  @Override
  public void t(String format, Throwable throwable) {
    log(LogLevel.TRACE, format, throwable);
  }

  @Override
  public void d(String format, Throwable throwable) {
    log(LogLevel.DEBUG, format, throwable);
  }

  @Override
  public void i(String format, Throwable throwable) {
    log(LogLevel.INFO, format, throwable);
  }

  @Override
  public void w(String format, Throwable throwable) {
    log(LogLevel.WARN, format, throwable);
  }

  @Override
  public void e(String format, Throwable throwable) {
    log(LogLevel.ERROR, format, throwable);
  }

}
