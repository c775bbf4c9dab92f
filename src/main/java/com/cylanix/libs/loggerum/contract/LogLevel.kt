/*
 * Severity levels for routing messages; each can be toggled separately.
 */
package com.cylanix.libs.loggerum.contract

enum class LogLevel {
    DEBUG,
    INFO,
    WARN,
    ERROR,
    CRITICAL,
}
