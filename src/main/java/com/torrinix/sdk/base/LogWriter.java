package com.torrinix.sdk.base;

/**
 * Interface specifying a particular logging strategy for the SDKs.
 */
public interface LogWriter {
  /**
   * Write a message to the underlying logging implementation.
   *
   * @param level the level of the log message provided as one of {@link LogLevel}.
   * @param s the formatted message containing internal details about the logged event.
   */
  void write(LogLevel level, String s);

  /**
   * A writer must handle the throwable itself, for example by appending its stack trace.
   */
  void write(LogLevel level, String s, Throwable tr);
}
