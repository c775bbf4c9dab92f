/*
 * Counts the whole seconds from now, truncated to the second, to a parsed date string, giving null
 * when parsing or reading the clock fails.
 */
package com.cylanix.core.libs.accountsession.usecase

import app.product.DateFormatter
import java.util.Date
import java.util.concurrent.TimeUnit

class ElapsedTimeCalculator(private val dateFormatter: DateFormatter,
                            private val now: () -> Date = { Date() }) {
  fun elapsedSeconds(dateString: String?): Long? =
    runCatching { dateFormatter.parse(dateString) }
      .getOrNull()
      ?.let { date ->
        val now: Date? = nowTruncatedToSeconds()
        now?.let {
          // A date 25.7 seconds after now gives 25, and past dates give negative counts.
          TimeUnit.MILLISECONDS.toSeconds(date.time - now.time)
        }
      }

  private fun nowTruncatedToSeconds(): Date? =
    runCatching {
      now().apply {
        time = time / 1000 * 1000
      }
    }.getOrNull()
}
