package com.cylanix.libs.prirovo.utils

import org.json.JSONArray
import org.json.JSONObject
import java.util.Locale

fun JSONObject.optStringOrNull(key: String): String? {
    // isNull is true both for a missing key and for JSON null.
    return if (isNull(key)) null else getString(key)
}

private fun normalizeKey(key: String): String = key.replace(" ", "_").lowercase(Locale.ROOT)

/**
 * String values at any depth come back lowercased, with spaces turned into underscores. Keys are
 * copied as they are.
 */
private fun Any?.toJsonValue(): Any? =
    when (this) {
        is String -> normalizeKey(this)
        is JSONObject -> deepCopy()
        is JSONArray -> JSONArray().apply {
            // Arrays are rebuilt element by element, so nested objects and strings get the same
            // treatment.
            for (i in 0 until this@toJsonValue.length()) put(this@toJsonValue[i].toJsonValue())
        }
        // Null maps to JSONObject.NULL so the slot is kept.
        null -> JSONObject.NULL
        else -> this
    }
fun JSONObject.deepCopy(): JSONObject {
    val json = JSONObject()

    for (key in keys()) {
        json.put(key, opt(key).toJsonValue())
    }

    return json
}

/**
 * This JSONObject extension function allows you to safely operate on the object and return the result of the operation or null (if the operation results on an exception internally)
 * Example:
 *
 *  val jsonObject = JSONObject(rawString).safeLet { it.getInt("n") }
 */
fun <R : Any> JSONObject.safeLet(operation: (JSONObject) -> R?): R? {
    // An exception and a null result both give null and can't be told apart.
    return runCatching { operation(this) }.getOrNull()
}

fun JSONArray.toStringList(): List<String> = List(length()) { getString(it) }

/**
 * Runs [operation] on this object: its result, or null when it throws (a missing or mistyped key).
 * Example: `json.optional { getBoolean("flag") } ?: false`.
 */
fun <R : Any> JSONObject.optional(operation: JSONObject.() -> R?): R? = runCatching { operation() }.getOrNull()
