package app.json

import org.json.JSONException
import org.json.JSONObject

/**
 * Runs [read] on [json] and returns its result, or null when a key it reads is missing or has the wrong type
 * (the org.json getters throw [JSONException]); other exceptions pass through.
 */
fun <T> catchJson(json: JSONObject, read: (JSONObject) -> T): T? =
    try {
        read(json)
    } catch (e: JSONException) {
        null
    }
