/*
 * Writes log lines to Android logcat under one tag, turning each level into a logcat priority.
 */
package com.torrinix.sdk.core;

import android.util.Log;

public class LogcatWriter implements LogWriter {
    private final String tag;

    public LogcatWriter() {
        this("ProveSDK");
    }

    public LogcatWriter(String tag) {
        this.tag = tag;
    }


    /**
     * TRACE becomes VERBOSE, and INFO or any level not listed falls through to INFO.
     */
    private static int toPriority(LogLevel level) {
        switch (level) {
            case TRACE:
                return Log.VERBOSE;
            case DEBUG:
                return Log.DEBUG;
            case ERROR:
                return Log.ERROR;
            case WARN:
                return Log.WARN;
            case INFO:
            default:
                return Log.INFO;
        }
    }

    @Override
    public void write(LogLevel level, String message) {
        Log.println(toPriority(level), this.tag, message);
    }

    @Override
    public void write(LogLevel level, String message, Throwable throwable) {
        // Puts the stack trace after a newline in the message, so both go out as one logcat entry
        // at the mapped priority.
        write(level, message + "\n" + Log.getStackTraceString(throwable));
    }
}
