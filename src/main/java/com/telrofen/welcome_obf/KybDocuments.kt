/*
 * Reads the whole body as a JSON object and takes its "kyb" array through JsonArrayUtil.getArray.
 * Each element becomes a KybDocument via KybDocument.fromJson, in array order.
 */
package com.telrofen.welcome_obf

import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONObject

class KybDocuments(val items: List<KybDocument>) {

    companion object KybDocumentsParser {

        @JvmStatic
        fun parse(body: ResponseBody): KybDocuments {
            val rootJson: JSONObject = JSONObject(body.string())
            val array: JSONArray =
                JsonArrayUtil.getArray(rootJson, "kyb")
            val rawJsonList: List<JSONObject> =
                (0 until array.length()).map { array.getJSONObject(it) }
            val kybEntries: List<KybDocument> =
                rawJsonList.mapTo(ArrayList()) { KybDocument.fromJson(it) }
            return KybDocuments(kybEntries)
        }
    }
}
