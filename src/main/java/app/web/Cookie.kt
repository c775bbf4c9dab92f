/*
 * Holds a cookie key and value with an optional domain and expiry, compared by value. Cookie and
 * CookieOptions both override equals and hashCode over all their fields, using Objects.hash, so
 * equal instances hash alike.
 */
package app.web

import java.util.Date
import java.util.Objects

class Cookie(val key: String, val value: String, val options: CookieOptions?) {

    class CookieOptions(val domain: String?, val expirationDate: Date?) {
        override fun equals(o: Any?): Boolean {
            if (o !is CookieOptions) return false
            return domain == o.domain && expirationDate == o.expirationDate
        }

        override fun hashCode(): Int {
            return Objects.hash(domain, expirationDate)
        }

        override fun toString(): String {
            return "Options(domain='$domain', expirationDate=$expirationDate)"
        }
    }

    override fun equals(o: Any?): Boolean {
        if (o !is Cookie) return false
        // options is compared with ==, which calls CookieOptions.equals; two null options count as
        // equal.
        return key == o.key && value == o.value && options == o.options
    }

    override fun hashCode(): Int {
        return Objects.hash(key, value, options)
    }

    override fun toString(): String {
        return "CookieWithOptions(key='$key', value='$value', options=$options)"
    }
}
