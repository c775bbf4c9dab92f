package com.cylanix.libs.responsiblegaming.utils

import com.cylanix.libs.loggerum.contract.LogLevel

/** A message this library sends to its unified-module logger, at its level. */
data class LogEntry(val level: LogLevel, val message: String)
