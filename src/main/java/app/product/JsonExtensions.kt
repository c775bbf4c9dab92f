package app.product

import org.json.JSONObject

/**
 * Safely gets a string value from JSONObject, returning null if the key is missing or value is null.
 */
fun JSONObject.getStringOrNull(key: String): String? = if (isNull(key)) null else getString(key)

/**
 * Runs an operation on the JSONObject, returning null if it throws.
 */
fun <T> JSONObject.tryOrNull(operation: JSONObject.() -> T?): T? = runCatching { operation() }.getOrNull()
