/*
 * Reads the array stored under a fixed key in a JSON object and turns it into a set of items;
 * subclasses supply the parsing for each item. A null result means the input was blank or
 * malformed, or the array was missing. Items that throw or parse to null are skipped, and
 * duplicates collapse in the set.
 */
package com.cylanix.core.libs.wallet.network

import com.cylanix.core.libs.wallet.utils.parseOrNull
import org.json.JSONException
import org.json.JSONObject

abstract class JsonListParser<T : Any>(private val jsonArrayKey: String) {
    fun parseList(json: String?): Set<T>? = runCatching {
        if (json.isNullOrBlank()) return@runCatching null

        val array = JSONObject(json).parseOrNull { it.getJSONArray(jsonArrayKey) } ?: return@runCatching null

        buildList<T> {
            for (index in 0 until array.length()) {
                // A failing item is dropped on its own, without failing the whole list.
                runCatching { array.getJSONObject(index).parseItem() }
                    .getOrNull()
                    ?.let(::add)
            }
        }.toSet()
    }.getOrNull()

    @Throws(JSONException::class)
    protected abstract fun JSONObject.parseItem(): T?
}
