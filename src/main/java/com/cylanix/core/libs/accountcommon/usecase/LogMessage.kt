package com.cylanix.core.libs.accountcommon.usecase

import com.cylanix.libs.loggerum.contract.LogLevel

/** A log line of the account modules: its level and fixed message. */
data class LogMessage(
    val level: LogLevel,
    val message: String,
)
