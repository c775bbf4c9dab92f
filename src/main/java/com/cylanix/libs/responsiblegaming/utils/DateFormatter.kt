/*
 * Formats times as text: two display patterns use the device locale and the current moment, while
 * the ISO variant accepts any epoch-millisecond value and always uses US locale and UTC.
 */
package com.cylanix.libs.responsiblegaming.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateFormatter {
    private fun nowMillis(): Long = System.currentTimeMillis()

    fun formatCurrentDate(): String =
        SimpleDateFormat("MMM d, yyyy", Locale.getDefault()).format(Date())

    fun formatIsoTimestamp(millis: Long = nowMillis()): String {
        val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        // The quoted 'Z' is literal text, so this UTC zone is what makes it correct; for example,
        // 0 gives 1970-01-01T00:00:00.000Z.
        formatter.timeZone = TimeZone.getTimeZone("UTC")
        return formatter.format(Date(millis))
    }

    fun formatCurrentTime(): String =
        SimpleDateFormat("h:mma", Locale.getDefault()).format(Date())
}
