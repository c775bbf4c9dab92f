/*
 * Declares a logger with one short method per level, from trace to error, each taking either
 * format arguments or a throwable, plus unformatted wrappers that delegate to them.
 */
package com.torrinix.sdk.base;

public interface Logger2 {

  void t(String format, Object... args);

  void d(String format, Object... args);

  void i(String format, Object... args);

  void w(String format, Object... args);

  void e(String format, Object... args);

  void t(String format, Throwable throwable);

  void d(String format, Throwable throwable);

  void i(String format, Throwable throwable);

  void w(String format, Throwable throwable);

  void e(String format, Throwable throwable);

  /**
   * Unformatted variants: the message is written as it is, with the throwable when given.
   */
  default void debug(String message) {
    // With no arguments, FormattingLogger skips String.format, keeping percent signs literal.
    d(message);
  }

  default void debug(String message, Throwable throwable) {
    d(message, throwable);
  }

  default void info(String message) {
    i(message);
  }

  default void info(String message, Throwable throwable) {
    i(message, throwable);
  }

  default void warn(String message) {
    w(message);
  }

  default void warn(String message, Throwable throwable) {
    w(message, throwable);
  }

  default void error(String message) {
    e(message);
  }

  default void error(String message, Throwable throwable) {
    e(message, throwable);
  }

  /**
   * Decides per call whether a level is written; LogManager's check compares level values against
   * the global level.
   */
  interface LevelCheck {
    boolean isEnabled(LogLevel level);
  }
}
