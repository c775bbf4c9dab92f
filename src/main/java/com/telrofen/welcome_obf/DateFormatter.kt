/*
 * Formats dates and timestamps as strings in fixed US-locale patterns, building a new
 * SimpleDateFormat on every call through newFormat, which newFormatInZone extends with an explicit
 * zone; all but formatUtcDate use the default time zone.
 */
package com.telrofen.welcome_obf

import java.text.SimpleDateFormat
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone

internal object DateFormatter {
    @JvmStatic
    fun formatDate(year: Int, monthOfYear: Int, dayOfMonth: Int): String {
        // monthOfYear is zero-based as in Calendar, so 0 means January.
        val calendar = GregorianCalendar(year, monthOfYear, dayOfMonth)
        return newFormat("yyyy-MM-dd").format(calendar.time)
    }

    @JvmStatic
    fun formatTime(timestamp: Long): String =
        newFormat("hh:mm a").format(Date(timestamp)).lowercase()

    @JvmStatic
    fun formatMonthDay(timestamp: Long): String =
        newFormat("MMMM d").format(Date(timestamp))

    @JvmStatic
    fun formatYear(timestamp: Long): Int =
        newFormat("yyyy").format(Date(timestamp)).toInt()

    @JvmStatic
    fun formatUtcDate(timestamp: Long): String =
        newFormatInZone("yyyy-MM-dd", "UTC").format(Date(timestamp))

    private fun newFormat(pattern: String): SimpleDateFormat =
        SimpleDateFormat(pattern, Locale.US)

    @JvmStatic
    fun newFormatInZone(pattern: String, zoneId: String): SimpleDateFormat =
        newFormat(pattern).apply { timeZone = TimeZone.getTimeZone(zoneId) }
}
