/*
 * Formats messages with an optional prefix and hands them to a writer only when the shared filter
 * enables the level. Each public method only picks the level.
 */
package com.torrinix.sdk.core;

class PrefixedLogger implements Logger2 {
    private final LogWriter writer;
    private final LevelFilter levelFilter;
    private final String prefix;

    public PrefixedLogger(String prefix, LevelFilter levelFilter, LogWriter writer) {
        this.levelFilter = levelFilter;
        this.writer = writer;
        // A null prefix adds nothing; otherwise "Net" becomes "Net: " before each message.
        this.prefix = prefix == null ? "" : prefix + ": ";
    }

    private String format(String message, Object... args) {
        // With no arguments the message is used verbatim, so a literal such as "100%" is not
        // parsed as a pattern.
        if (args == null || args.length == 0) {
            return this.prefix + message;
        }

        try {
            return this.prefix + String.format(message, args);
        } catch (Exception e) {
            // A bad pattern still logs: "%d" with argument "x" yields the prefix, "%d", then "...
            // {format error ...}" holding the exception text.
            return this.prefix + message + "... {format error " + e.getMessage() + "}";
        }

    }

    private void logThrowable(LogLevel level, String message, Throwable throwable) {
        // The filter runs before formatting, so disabled levels never call String.format.
        if (levelFilter.isEnabled(level)) {
            writer.write(level, format(message), throwable);
        }
    }

    private void log(LogLevel level, String message, Object... args) {
        if (levelFilter.isEnabled(level)) {
            writer.write(level, format(message, args));
        }
    }

    @Override
    public void t(String message, Object... args) {
        log(LogLevel.TRACE, message, args);
    }

    @Override
    public void d(String message, Object... args) {
        log(LogLevel.DEBUG, message, args);
    }

    @Override
    public void i(String message, Object... args) {
        log(LogLevel.INFO, message, args);
    }

    @Override
    public void w(String message, Object... args) {
        log(LogLevel.WARN, message, args);
    }

    @Override
    public void e(String message, Object... args) {
        log(LogLevel.ERROR, message, args);
    }

    /**
     * Java picks this overload over the varargs one whenever the second argument is a Throwable,
     * so its stack trace reaches the writer.
     */
    @Override
    public void e(String message, Throwable throwable) {
        logThrowable(LogLevel.ERROR, message, throwable);
    }
}
