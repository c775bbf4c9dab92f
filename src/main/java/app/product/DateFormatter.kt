package app.product

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * DateFormatter provides date formatting for ISO-8601 and HTTP date formats.
 *
 * Both formatters are created lazily on first use and use the UTC time zone.
 *
 * **Usage:**
 * ```kotlin
 * val formatter = DateFormatter()
 * val isoTimestamp = formatter.format(Date())
 * val date = formatter.parse("Wed, 21 Oct 2015 07:28:00 GMT")
 * ```
 */
class DateFormatter {
    private val httpDateFormatter: SimpleDateFormat by lazy {
        // Locale.US keeps English day and month names such as "Wed" and "Oct" on any device
        // locale.
        SimpleDateFormat(
            "EEE, dd MMM yyyy HH:mm:ss zzz",
            Locale.US,
        ).apply {
            // With UTC fixed, "zzz" prints "UTC" and parsing does not depend on the device time
            // zone.
            timeZone = TimeZone.getTimeZone("UTC")
        }
    }

    private val iso8601Format: SimpleDateFormat by lazy {
        SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ss'Z'",
            Locale.US,
        ).apply {
            // The 'Z' suffix is a literal, so output is correct UTC only while this zone stays
            // UTC; epoch 0 gives "1970-01-01T00:00:00Z".
            timeZone = TimeZone.getTimeZone("UTC")
        }
    }

    /**
     * Formats a Date to ISO-8601 format (yyyy-MM-dd'T'HH:mm:ss'Z').
     *
     * @param date The date to format
     * @return ISO-8601 formatted date string
     */
    fun format(date: Date): String = iso8601Format.format(date)

    /**
     * Parses HTTP date header format (RFC 1123).
     *
     * @param dateString HTTP date string (e.g., "Wed, 21 Oct 2015 07:28:00 GMT")
     * @return Parsed Date object, or null if the input is blank or parsing fails
     */
    fun parse(dateString: String?): Date? {
        if (dateString.isNullOrBlank()) {
            return null
        }
        // Unparseable input returns null instead of throwing.
        return runCatching {
            httpDateFormatter.parse(dateString)
        }.getOrNull()
    }
}
