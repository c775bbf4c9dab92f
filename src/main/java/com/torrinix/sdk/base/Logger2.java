package com.torrinix.sdk.base;

public interface Logger2 {

  void t(String format, Object... args);

  void d(String format, Object... args);

  void i(String format, Object... args);

  void w(String format, Object... args);

  void e(String format, Object... args);

  /**
   * These overloads pass format through as literal text plus the throwable.
   */
  void t(String format, Throwable throwable);

  void d(String format, Throwable throwable);

  void i(String format, Throwable throwable);

  void w(String format, Throwable throwable);

  void e(String format, Throwable throwable);

  interface LevelCheck {
    /**
     * Asked before any message is built, so a false result costs no formatting.
     */
    boolean isEnabled(LogLevel level);
  }
}
