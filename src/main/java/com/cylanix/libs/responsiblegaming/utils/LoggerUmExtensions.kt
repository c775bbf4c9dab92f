package com.cylanix.libs.responsiblegaming.utils

import logging.LogSink

// Prefixes each data key with "data." before logging.
fun LogSink.logEntry(entry: LogEntry, data: Map<String, Any?>? = null) {
    // For example, "id" becomes "data.id"; null data is passed on as null.
    log(entry.level, entry.message, data?.mapKeys { (key, _) -> "data.$key" })
}

/** Same as [LogSink.logEntry], with the sink given first. */
@JvmName("logEntryTo")
fun logEntry(sink: LogSink, message: LogEntry, data: Map<String, Any?>?) = sink.logEntry(message, data)
