package com.torrinix.sdk.core;

public interface Logger2 {
    void t(String message, Object... args);

    void d(String message, Object... args);

    void i(String message, Object... args);

    void w(String message, Object... args);

    void e(String message, Object... args);

    void e(String message, Throwable throwable);

    /**
     * Named variants: trace formats like t, debug and info write the message as it is.
     */
    default void trace(String message, Object... args) {
        t(message, args);
    }

    default void debug(String message) {
        d(message);
    }

    default void info(String message) {
        i(message);
    }

    /**
     * Asked on every log call, so a change of threshold applies to loggers already created.
     */
    interface LevelFilter {
        boolean isEnabled(LogLevel level);
    }
}
