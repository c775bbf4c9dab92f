package com.cylanix.core.libs.wallet.utils

import logging.LogSink

/**
 * Convenience extension that forwards a [LogEntry] with optional structured data to the logger.
 *
 * This is a thin wrapper around `LogSink.log` that passes the level and message of the
 * [LogEntry] and prefixes every data key with `data.`.
 *
 * @param entry Log level and message to forward.
 * @param data Optional key-value pairs for additional context.
 *
 * @see LogEntry
 * @see LogSink.log
 */
internal fun LogSink.logWithData(
  entry: LogEntry,
  data: Map<String, Any?>? = null,
) {
  // Null data is passed on as null. Keys are prefixed, so "file" becomes "data.file".
  log(
    level = entry.level,
    message = entry.message,
    attrs = data?.mapKeys { "data.${it.key}" },
  )
}

/** [logWithData] for a log line without data, as the plugins log their start and done lines. */
internal fun LogSink.logEvent(entry: LogEntry) = logWithData(entry, null)
