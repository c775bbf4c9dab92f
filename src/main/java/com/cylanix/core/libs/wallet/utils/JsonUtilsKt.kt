package com.cylanix.core.libs.wallet.utils

import org.json.JSONObject

/**
 * Depth-first search where a direct key wins over nested ones, and optString turns non-string
 * values into text.
 */
internal fun JSONObject.findStringByKey(targetKey: String): String? {
    // Check if the current JSONObject directly contains the desired key
    if (has(targetKey)) {
        return optString(targetKey)
    }

    // Iterate through all keys in the JSONObject
    for (key in keys()) {
        val value = get(key)

        // Recursively search in nested JSONObjects
        if (value is JSONObject) {
            // Only nested objects are searched, and values inside arrays are skipped.
            value.findStringByKey(targetKey)?.let { return it }
        }
    }

    // If not found, return null
    return null
}

// Runs the operation on this object and returns null if it throws
internal fun <T> JSONObject.parseOrNull(operation: (JSONObject) -> T): T? {
    return runCatching { operation(this) }.getOrNull()
}
