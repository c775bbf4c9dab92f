/*
 * Converts between maps and JSON text using org.json, which throws JSONException on malformed
 * input.
 */
package com.cylanix.coremodules.webview

import org.json.JSONException
import org.json.JSONObject

class JsonMapConverter : JsonCodec {
    override fun encode(data: Map<*, *>): String {
        return JSONObject(data).toString()
    }

    @Throws(JSONException::class)
    override fun decode(jsonString: String): JSONObject {
        return JSONObject(jsonString)
    }
}
