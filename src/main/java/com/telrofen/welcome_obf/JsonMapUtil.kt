/*
 * Converts between a String-to-Boolean map and JSON object text, passing null through as null in
 * both directions.
 */
package com.telrofen.welcome_obf

import org.json.JSONObject

fun Map<@JvmSuppressWildcards String, @JvmSuppressWildcards Boolean>?.toJsonString(): String? {
    return this?.let {
        val jsonObject = JSONObject()
        it.forEach { (key, value) -> jsonObject.put(key, value) }
        jsonObject.toString()
    }
}

fun String?.parseBooleanMap(): Map<String, Boolean>? {
    return this?.let {
        val map = mutableMapOf<String, Boolean>()
        val jsonObject = JSONObject(it)
        jsonObject.keys().forEach { key ->
            val value = if (key.isNotEmpty()) {
                // String.toBoolean yields true only for "true" in any letter case, so any other
                // stored value becomes false; empty keys always map to false.
                jsonObject.getString(key).toBoolean()
            } else {
                false
            }
            map[key] = value
        }
        map
    }
}
