/*
 * Turns a raw JSON string into an AccountCreation that holds its created_date. It returns null for
 * null, blank or malformed input, or when the date is missing or blank.
 */
package session

import app.product.getStringOrNull
import app.product.tryOrNull
import org.json.JSONObject
import app.user.AccountCreation

internal object SessionParser {
    fun parse(rawPayload: String?): AccountCreation? {
        if (rawPayload.isNullOrBlank()) {
            return null
        }

        // The JSONObject constructor throws on malformed text, and the catch turns that into null.
        return try {
            val createdDate = JSONObject(rawPayload).tryOrNull { getStringOrNull("created_date") }
            createdDate
                ?.takeIf { value -> value.isNotBlank() }
                ?.let { date -> AccountCreation(createdDateUtc = date) }
        } catch (error: Throwable) {
            null
        }
    }
}
