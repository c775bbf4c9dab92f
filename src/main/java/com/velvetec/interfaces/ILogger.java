package com.velvetec.interfaces;

/**
 * The SDK's logger as its serializers and network clients use it. Every call site passes false as the flag; what
 * it selects is not in the tree.
 */
public interface ILogger {
    enum Level {
        INFO,
        WARNING
    }

    void log(Level level, boolean flag, String message);

    void logMessage(Level level, boolean flag, String message);

    /** The pattern is a MessageFormat pattern ({0} ...) over the arguments. */
    void logError(Throwable error, boolean flag, String pattern, Object... arguments);
}
