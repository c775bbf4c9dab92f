package com.torrinix.sdk.core;

public interface Logger2 {
    void t(String message, Object... args);

    void d(String message, Object... args);

    void i(String message, Object... args);

    void w(String message, Object... args);

    void e(String message, Object... args);

    void e(String message, Throwable throwable);

    /**
     * Asked on every log call, so a change of threshold applies to loggers already created.
     */
    interface LevelFilter {
        boolean isEnabled(LogLevel level);
    }
}
