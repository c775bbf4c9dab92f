package com.cylanix.core.libs.wallet.network

import com.cylanix.core.libs.wallet.utils.optional
import org.json.JSONException
import org.json.JSONObject

internal abstract class JsonListParser(private val jsonArrayKey: String) {
    /**
     * Returns null for blank input, malformed JSON or a missing array key. Otherwise items that
     * throw or parse to null are skipped one by one, and equal items collapse in the Set.
     */
    fun parseList(json: String?): Set<Any>? = runCatching {
        if (json.isNullOrBlank()) return@runCatching null

        val array = JSONObject(json).optional { getJSONArray(jsonArrayKey) } ?: return@runCatching null

        buildList<Any> {
            for (index in 0 until array.length()) {
                runCatching { parseItem(array.getJSONObject(index)) }
                    .getOrNull()
                    ?.let(::add)
            }
        }.toSet()
    }.getOrNull()

    @Throws(JSONException::class)
    protected abstract fun parseItem(json: JSONObject): Any?
}
