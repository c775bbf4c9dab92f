/*
 * Builds Cookie objects from the list under "cookiesWithOptions". Entries that are not maps are
 * skipped, and so are cookies without a string key and value. The expiration date is read as
 * epoch-seconds text, the same form that toCookieMap writes, and becomes a Date.
 */
package com.cylanix.lib.corewebview.react

import app.web.Cookie
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Parses the cookies listed under "cookiesWithOptions"; null if that entry is not a list.
 */
internal fun Map<String, Any?>.parseCookies(): List<Cookie>? =
    (this["cookiesWithOptions"] as? List<*>)
        ?.filterIsInstance<Map<String, Any?>>()
        ?.mapNotNull { parseCookie(it) }
        ?.toList()

/**
 * Parse a single cookie from the cookie data map.
 */
private fun parseCookie(cookieData: Map<String, Any?>): Cookie? {
    val key = cookieData.getString("key")
    val value = cookieData.getString("value")
    val options = cookieData["options"] as? Map<String, Any?>
    // Null option values are dropped first, so a null domain or date reads the same as an absent
    // one.
    val optionsMap = options?.filterValues { it != null }
    val domain = optionsMap?.get("domain") as? String
    val expirationDateString = optionsMap?.get("expirationDate") as? String

    // A cookie lacking either field becomes null, and mapNotNull in parseCookies then drops it.
    return if (key != null && value != null) {
        Cookie(
            key = key,
            value = value,
            options =
                Cookie.CookieOptions(
                    domain = domain.takeUnless { it == null },
                    expirationDate =
                        expirationDateString.takeUnless { it == null }
                            ?.toLong()
                            ?.let { epochSecondsToDate(it) },
                ),
        )
    } else {
        null
    }
}

/**
 * Seconds are multiplied by 1000, so "90" becomes 90000 ms after the epoch. Text that is not
 * numeric makes toLong throw before this point.
 */
private fun epochSecondsToDate(epochSeconds: Long): Date {
    val calendar = Calendar.getInstance(Locale.US)
    calendar.timeInMillis = epochSeconds * 1000 // Convert seconds to milliseconds
    return calendar.time
}

internal fun Map<String, Any?>.getBoolean(key: String): Boolean? = this[key] as? Boolean

internal fun Map<String, Any?>.getString(key: String): String? = this[key] as? String
