/*
 * Parses the session's workflow reply and keeps its module objects as raw JSON, in their original
 * order, for later reading.
 */
package com.telrofen.welcome_sdk.data.remote.beans

import androidx.annotation.Keep
import org.json.JSONObject

/** The workflow of the session: its flags and its module objects ({"key", "configuration"}), in order. */
@Keep
data class ResponseWorkflowInfo(
    val id: String?,
    val name: String?,
    val autoCreateIdentityIfSuccessful: Boolean,
    val enableUxV2: Boolean,
    val modules: List<JSONObject>,
) {
    companion object {
        @JvmStatic
        fun parse(body: String): ResponseWorkflowInfo {
            val json = JSONObject(body)
            // A reply without a modules array gives an empty list.
            val array = json.optJSONArray("modules")
            val modules = ArrayList<JSONObject>()
            if (array != null) {
                for (i in 0 until array.length()) {
                    // Entries that are not objects are skipped and the rest keep their order. For
                    // example, [{"key":"a"}, "b", {"key":"c"}] yields two modules, a then c.
                    array.optJSONObject(i)?.let { modules.add(it) }
                }
            }
            // A missing or empty id or name becomes null, and a missing flag reads as false.
            return ResponseWorkflowInfo(
                id = json.optString("id").ifEmpty { null },
                name = json.optString("name").ifEmpty { null },
                autoCreateIdentityIfSuccessful = json.optBoolean("autoCreateIdentityIfSuccessful", false),
                enableUxV2 = json.optBoolean("enableUxV2", false),
                modules = modules,
            )
        }
    }
}
