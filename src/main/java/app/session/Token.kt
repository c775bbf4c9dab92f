/*
 * Wraps a raw JWT and reads claims from its payload, which is decoded and parsed as JSON only on
 * first use. If decoding or parsing fails, string claims return null, the list claim is empty, and
 * createdAt and expiration throw. Equality and hashing compare only the raw string.
 */
package app.session

import app.bridge2.CalendarProvider
import app.product.getStringOrNull
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import org.json.JSONObject

class Token(val jwt: String) {
    /**
     * The result is computed at most once per instance, and a null result is also cached, so a bad
     * token is never re-parsed.
     */
    private val payload = lazy {
        JwtPayloadDecoder.decodePayload(this)?.let { json ->
            runCatching { JSONObject(json) }.getOrNull()
        }
    }

    val createdAt: Date
        get() {
            // getLong throws if crt is missing. The claim is in seconds, so crt 60 becomes 60000
            // ms.
            val payload = payload.value ?: throw IllegalStateException()
            return Date(TimeUnit.SECONDS.toMillis(payload.getLong("crt")))
        }

    val email: String?
        get() {
            val payload = payload.value ?: return null
            return payload.getStringOrNull("eml")
        }

    val expiration: Date
        get() {
            val payload = payload.value ?: throw IllegalStateException()
            return Date(TimeUnit.SECONDS.toMillis(payload.getLong("exp")))
        }

    val product: String?
        get() {
            val payload = payload.value ?: return null
            return payload.getStringOrNull("prd")
        }

    val rerClaim: String?
        get() {
            val payload = payload.value ?: return null
            return payload.getStringOrNull("rer")
        }

    val subject: String?
        get() = runCatching {
            val payload = payload.value
            // Any JSON type is turned into text, so a numeric sub of 42 gives "42". Any failure
            // yields null.
            if (payload != null && !payload.isNull("sub")) payload.get("sub").toString() else null
        }.getOrNull()

    fun isNotExpired(): Boolean {
        // Tokens expiring within the next five seconds count as expired.
        val now = CalendarProvider.provider().now().apply {
            add(Calendar.MILLISECOND, 5000)
        }.time
        // Any failure to read expiration, such as a missing payload or a missing exp, counts as
        // expired.
        return runCatching {
            expiration.after(now)
        }.getOrDefault(false)
    }

    fun getListClaim(name: String): List<String> {
        val payload = payload.value ?: return emptyList()
        // A claim that is absent or not an array gives an empty list.
        val array = payload.optJSONArray(name) ?: return emptyList()
        return List(array.length()) {
            array.getString(it)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Token) return false
        return jwt == other.jwt
    }

    override fun hashCode(): Int {
        return jwt.hashCode()
    }

    override fun toString(): String {
        return "Token(jwt=$jwt)"
    }
}
