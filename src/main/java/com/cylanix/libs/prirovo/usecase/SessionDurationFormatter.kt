/*
 * Builds the session-duration text for the account hub UI from the seconds since the session was
 * created plus the account's last-active seconds. Totals of 24 hours or more are shown as whole
 * days with a plural string, shorter ones as hours, minutes and seconds.
 */
package com.cylanix.libs.prirovo.usecase

import android.content.Context
import coreconfig.ICoreConfig as CoreConfig2
import app.ioc.CoreIoC
import api.AccountApi as Account2
import com.cylanix.libs.prirovo.R
import java.time.Instant
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * UseCase class that formats the session duration and returns the resource string to render by the prirovo UI
 */
class SessionDurationFormatter (private val coreIoC: CoreIoC) {

    companion object

    private val account
        get() = coreIoC.resolve(Account2::class.java)
                ?: throw IllegalArgumentException("Please ensure that IAccount is registered on CoreIoC")

    private val context : Context
        get() {
            val coreConfig = coreIoC.resolve(CoreConfig2::class.java)
            return coreConfig?.context
                    ?: throw IllegalArgumentException("Please ensure that Context is registered on ICoreConfig")
        }

    private fun currentEpochSeconds(): Long =
        System.currentTimeMillis() / 1000

    // plural format string for the given number of days
    private fun daysFormat(days: Long): String =
        context.resources.getQuantityString(R.plurals.format_session_days, days.toInt())

    private fun toEpochSeconds(millis: Long): Long {
        // Instant.ofEpochMilli rounds the seconds down, so 1999 ms gives 1.
        return Date.from(Instant.ofEpochMilli(millis)).toInstant().epochSecond
    }

    // format the session duration using the resource string
    fun formatSessionDuration(sessionCreatedDate: Date): String {

        val interval = account.getLastActiveSeconds() ?: 0L

        // All terms are epoch seconds; a session created 90061 s ago with no last-active seconds
        // gives 90061.
        val formattedSessionDuration = currentEpochSeconds() + interval - toEpochSeconds(sessionCreatedDate.time)
        // compute buckets
        val hoursIdl = 3600L
        // Integer division truncates: 90061 / 3600 = 25, so the days branch runs and shows 1 day.
        val hoursBucket = (formattedSessionDuration  / hoursIdl ).coerceAtLeast(0)

        if(hoursBucket >= 24) {
            // convert seconds to days
            val daysBucket = (TimeUnit.SECONDS.toDays(formattedSessionDuration)).coerceAtLeast(0)
            return String.format(Locale.US, daysFormat(daysBucket), daysBucket)
        } else {
            val minutesIdl = 60L
            // E.g. 5025 s gives 1 hour, (5025 % 3600) / 60 = 23 minutes and 5025 % 60 = 45
            // seconds.
            val minutesBucket = ((formattedSessionDuration  % hoursIdl) / 60).coerceAtLeast(0)
            val seconds = (formattedSessionDuration % minutesIdl).coerceAtLeast(0)
            return String.format(Locale.US, context.getString(R.string.format_session_hours), hoursBucket, minutesBucket, seconds)
        }

    }
}
