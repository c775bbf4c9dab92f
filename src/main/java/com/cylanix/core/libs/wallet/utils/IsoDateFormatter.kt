/*
 * Formats epoch milliseconds, defaulting to the current time, as a UTC ISO-8601 timestamp with
 * milliseconds and a literal Z.
 */
package com.cylanix.core.libs.wallet.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

internal object IsoDateFormatter {
  private fun currentMillis(): Long {
    return System.currentTimeMillis()
  }

  /**
   * For example, 0 gives "1970-01-01T00:00:00.000Z".
   */
  fun formatIso(millis: Long = currentMillis()): String {
    val format = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
    // A new formatter per call, because SimpleDateFormat is not thread-safe; Locale.US keeps the
    // digits ASCII.
    val iso = SimpleDateFormat(format, Locale.US).apply {
      timeZone = TimeZone.getTimeZone("UTC")
    }
    return iso.format(Date(millis))
  }
}
