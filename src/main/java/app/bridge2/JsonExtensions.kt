/*
 * JSONObject helpers that read a string which may be JSON null, and run an operation, turning any
 * thrown exception into null.
 */
package app.bridge2

import org.json.JSONObject

object JsonExtensions {
    fun JSONObject.getStringOrNull(key: String): String? =
        if (isNull(key)) null else getString(key)

    inline fun <T> JSONObject.catchJson(operation: JSONObject.() -> T): T? =
        runCatching { operation() }.getOrNull()
}
