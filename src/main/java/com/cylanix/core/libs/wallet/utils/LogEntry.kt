package com.cylanix.core.libs.wallet.utils

import com.cylanix.libs.loggerum.contract.LogLevel

/** A wallet log line for the unified log: its level and message. */
data class LogEntry(val level: LogLevel, val message: String)
