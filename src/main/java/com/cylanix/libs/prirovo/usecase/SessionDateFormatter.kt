/*
 * Turns a UTC timestamp string into a short readable date and time, logging and returning null
 * when parsing fails.
 */
package com.cylanix.libs.prirovo.usecase

import com.cylanix.libs.prirovo.observability.LogEntry
import com.cylanix.libs.prirovo.observability.ObservabilityListener
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Use case for formatting session date strings from raw format to user-friendly format.
 */
class SessionDateFormatter(
    private val priroVoObservability: ObservabilityListener,
) {
    fun formatSessionDate(priorSessionString: String): String? {
        // The trailing Z is matched as a literal, so the next line must set UTC explicitly or the
        // time would be read in the device zone.
        val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
        inputFormat.timeZone = TimeZone.getTimeZone("UTC")
        // No time zone is set here, so output uses the device default. An hour of 14 in that zone
        // prints as 02 PM.
        val outputFormat = SimpleDateFormat("MM/dd/yy 'at' hh:mm a", Locale.US)
        // Both formats are built on each call, so no formatter state is shared between calls.
        return runCatching {
            val date = inputFormat.parse(priorSessionString)
            date?.let { outputFormat.format(it) }
        }.onFailure { priroVoObservability.onEvent(LogEntry.CaughtExceptionEntry(it)) }
            .getOrNull()
    }

    companion object
}
