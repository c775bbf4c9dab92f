/*
 * Sink that receives fully formatted log lines, with or without a throwable.
 */
package com.torrinix.sdk.core;

public interface LogWriter {
    void write(LogLevel level, String message);

    void write(LogLevel level, String message, Throwable throwable);
}
