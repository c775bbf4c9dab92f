package com.telrofen.welcome_sdk.data.remote.beans

import androidx.annotation.Keep
import org.json.JSONObject

/** A flow the api key may run: its id, name and the names of its modules. */
@Keep
data class Flow(
    val id: String,
    val name: String,
    val moduleNames: List<String>,
) {
    companion object {
        /** Null when the object has no id. */
        @JvmStatic
        fun parseFlowOrNull(json: JSONObject): Flow? {
            val id = json.optString("id").ifEmpty { json.optString("_id") }
            if (id.isEmpty()) return null
            val array = json.optJSONArray("modules")
            val names = ArrayList<String>()
            if (array != null) {
                for (i in 0 until array.length()) {
                    val item = array.opt(i)
                    val name = if (item is JSONObject) item.optString("key") else item?.toString()
                    if (!name.isNullOrEmpty()) names.add(name)
                }
            }
            return Flow(id, json.optString("name"), names)
        }
    }
}
