package com.torrinix.sdk.base;

/**
 * Severity of an SDK log line. A line is written when its value is at most the global level's
 * value, so ERROR (the lowest value) is always written and TRACE only at the most verbose setting.
 */
public enum LogLevel {
  TRACE(5),
  DEBUG(4),
  INFO(3),
  WARN(2),
  ERROR(1);

  private final int value;

  LogLevel(int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }
}
