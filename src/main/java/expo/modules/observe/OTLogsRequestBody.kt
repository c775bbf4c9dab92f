/*
 * Serializable request body wrapping a list of OTResourceLogs, which it encodes to a JSON string
 * when asked.
 */
package expo.modules.observe

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
data class OTLogsRequestBody (val resourceLogs:List<OTResourceLogs>) {
    fun toJson(prettyPrint:Boolean): String {
        // A new Json instance is built on each call so the output follows that call's prettyPrint
        // argument.
        val json = Json {
            this.prettyPrint = prettyPrint
        }
        return json.encodeToString(serializer(), this)
    }
}
