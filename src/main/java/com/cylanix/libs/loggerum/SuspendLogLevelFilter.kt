package com.cylanix.libs.loggerum

import com.cylanix.libs.loggerum.contract.LogLevel

/**
 * A LogLevelFilter whose levels and message filters are fetched (remote config) before use.
 */
interface SuspendLogLevelFilter : LogLevelFilter {
    /** Fetches the enabled levels once and returns them. */
    suspend fun fetchFlags(): Map<LogLevel, Boolean>
}
