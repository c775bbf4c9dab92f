/*
 * Reads JSONObject fields, turning a missing or unusable value into null rather than an exception,
 * so callers can reject or default it.
 */
package com.cylanix.core.libs.wallet.braintree.paypal

import org.json.JSONObject

internal object JsonFieldReader {
    fun readBoolean(json: JSONObject, key: String): Boolean? = parseBoolean(json, key)

    fun readString(json: JSONObject, key: String): String? = parseString(json, key)

    private fun parseBoolean(json: JSONObject, key: String): Boolean? {
        // getBoolean throws when the key is absent or not a boolean, and runCatching turns that
        // into null.
        return runCatching { json.getBoolean(key) }.getOrNull()
    }

    // Blank values and the literal "null" count as missing.
    private fun parseString(json: JSONObject, key: String): String? {
        val value = json.optString(key)
        return if (value.isNullOrBlank() || value == "null") {
            null
        } else {
            value
        }
    }
}
