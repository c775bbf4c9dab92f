package com.telrofen.welcome_obf

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

object JsonArrayUtil {

    /** The array under [key]; an empty one when the key is missing or holds no array. */
    @JvmStatic
    fun getArray(json: JSONObject, key: String): JSONArray = json.optJSONArray(key) ?: JSONArray()


    // Maps every element that is not JSONObject.NULL, in array order.
    inline fun <T> JSONArray.mapNonNull(function: (Any) -> T): List<T> = buildList {
        (0 until length()).asSequence().map(this@mapNonNull::get).filterNot { JSONObject.NULL == it }.forEach { value ->
            add(function(value))
        }
    }

    /**
     * Duplicates are removed by equals and the first occurrence's order is kept; for example, [1,
     * null, 1, 2] gives [1, 2].
     */
    inline fun <T> JSONArray.mapDistinct(function: (Any) -> T): List<T> = mapNonNull(
        function
    )
        .toSet().toList()

    /**
     * A missing key or a non-array value gives an empty array, so callers never get null.
     */
    fun JSONObject.optJsonArray(key: String): JSONArray = optJSONArray(key) ?: JSONArray()

    fun JSONObject.toRequestBody(): RequestBody =
        toString().toRequestBody("application/json".toMediaType())
}

/** The array under [key]; an empty one when the key is missing or holds no array. */
fun JSONObject.getArray(key: String): JSONArray = JsonArrayUtil.getArray(this, key)

/** Hands a non-empty value to [block]; empty values (a missing array entry) are skipped. */
inline fun String.decode(block: (String) -> Unit) {
    if (isNotEmpty()) block(this)
}
