package com.cylanix.coremodules.events.contract

/**
 * Level of a core event, from least to most severe.
 */
enum class LogLevel {
    TRACE,
    DEBUG,
    INFO,
    WARN,
    ERROR,
    CRITICAL,
}
