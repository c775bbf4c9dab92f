/*
 * Hands out prefixed loggers that share one level threshold and one forwarding writer, so setLevel
 * and setWriter also change loggers created earlier.
 */
package com.torrinix.sdk.core;

import android.util.Log;

public abstract class LogFactory {
    private static final LogWriter defaultWriter = new LogcatWriter();
    private static LogLevel minLevel = LogLevel.INFO;
    private static LogWriter writer = defaultWriter;

    /**
     * Reads the current writer on every call, so a replacement takes effect at once, and an
     * exception from a custom writer is reported to logcat instead of reaching the code that
     * logged.
     */
    private static final LogWriter forwardingWriter = new LogWriter() {
        @Override
        public void write(LogLevel level, String message) {
            try {
                writer.write(level, message);
            } catch (Exception e) {
                Log.e("ProveSDK", "log writer error!", e);
            }
        }

        @Override
        public void write(LogLevel level, String message, Throwable throwable) {
            try {
                writer.write(level, message, throwable);
            } catch (Exception e) {
                Log.e("ProveSDK", "log writer error!", e);
            }
        }
    };

    private static final Logger2.LevelFilter levelFilter = new Logger2.LevelFilter() {
        @Override
        public boolean isEnabled(LogLevel level) {
            // A level passes when its value is at most the threshold's value.
            return level.value <= minLevel.value;
        }
    };

    public static Logger2 getLogger(String prefix) {
        return new PrefixedLogger(prefix, levelFilter, forwardingWriter);
    }

    public static void setLevel(LogLevel level) {
        minLevel = level;
    }

    public static void setWriter(LogWriter newWriter) {
        // Null restores the logcat writer, so writer is never null.
        writer = newWriter == null ? defaultWriter : newWriter;
    }
}
