/*
 * Runs an operation on a JSONObject and yields null instead of throwing when it fails.
 */
package app.device

import org.json.JSONObject

internal object JsonResultHelper {
    fun JSONObject.safeInvoke(operation: JSONObject.() -> Any?): Any? {
        return runCatching { operation() }.getOrNull()
    }
}
