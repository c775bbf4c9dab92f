package com.cylanix.coremodules.events.contract

/** The level of a core event, from least to most severe. */
enum class LogLevel {
    TRACE,
    DEBUG,
    INFO,
    WARN,
    ERROR,
    CRITICAL,
}
