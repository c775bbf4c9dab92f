package com.torrinix.sdk.core;

/**
 * Severity of a core log line; the constants share their names with the base LogLevel, so the two
 * can be mapped by name. A line is written when its value is at most the minimum level's value.
 */
public enum LogLevel {
    TRACE(5),
    DEBUG(4),
    INFO(3),
    WARN(2),
    ERROR(1);

    public final int value;

    LogLevel(int value) {
        this.value = value;
    }
}
