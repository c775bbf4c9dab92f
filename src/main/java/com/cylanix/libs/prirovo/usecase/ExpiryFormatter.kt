package com.cylanix.libs.prirovo.usecase

import android.content.Context
import coreconfig.ICoreConfig as CoreConfig2
import app.ioc.CoreIoC
import com.cylanix.libs.prirovo.R
import com.cylanix.libs.prirovo.observability.LogEntry
import com.cylanix.libs.prirovo.observability.ObservabilityListener
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * UseCase class that returns an expiry string when the nearest of the given expiry timestamps
 * falls within the next week, or null otherwise.
 */
class ExpiryFormatter(
        private val ioc: CoreIoC,
        private val priroVoObservability: ObservabilityListener,
) {

    companion object

    private val dateFormat by lazy { createDateFormat() }

    private fun createDateFormat(): SimpleDateFormat {
        return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
    }

    private val context: Context?
        get() {
            val coreConfig = ioc.resolve(CoreConfig2::class.java)
            return coreConfig?.context
        }

    // Returns whole days until expiry, -1 if already expired, or null if the timestamp can't be parsed.
    private fun parseDaysUntil(s: String): Int? {
        return try {
            val date = dateFormat.parse(s) ?: return null
            val timeUntilExpiry = date.time - Date().time

            if (timeUntilExpiry <= 0) {
                -1
            } else{
                TimeUnit.MILLISECONDS.toDays(timeUntilExpiry).toInt()
            }
        } catch (e: Throwable) {
            priroVoObservability.onEvent(LogEntry.CaughtExceptionEntry(e))
            null
        }
    }

    private fun isWithinWeek(days: Int?): Boolean {
        if (days == null) {
            return false
        }

        return days in 0..6
    }

    /**
     * Formats the expiry of the promotions being displayed, using the one that expires first.
     * Returns null if none of them expires within a week.
     */
    fun formatExpiry(expiryTimestamps: List<String>): String? {
        val daysUntil = expiryTimestamps
                .mapNotNull { parseDaysUntil(it) }
                .filter { it >= 0 }

        val smallestDaysUntil = daysUntil.minOrNull()
        if (!isWithinWeek(smallestDaysUntil)) {
            return null
        }

        return if (smallestDaysUntil == 0) {
            context?.resources?.getString(R.string.format_expires_hours)
        } else {
            // isWithinWeek already ruled out null, but the compiler can't tell.
            context?.resources?.getQuantityString(R.plurals.format_expires_days, smallestDaysUntil ?: 0, smallestDaysUntil ?: 0)
        }
    }
}
