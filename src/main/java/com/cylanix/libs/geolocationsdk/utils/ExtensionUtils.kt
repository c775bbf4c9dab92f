package com.cylanix.libs.geolocationsdk.utils

/**
 * if you string is too long to display, call it to trim your string
 *
 * @receiver your string to trim
 * @param takeFirst how many characters you want to display at the beginning
 * @param takeLast how many characters you want to display at the ending
 * @return ellipsized string
 *
 * e.g. 12345678901234567890 -> 12345...67890
 */
fun String.ellipsizeMiddle(takeFirst: Int = 5, takeLast: Int = takeFirst): String {
    // The 3 covers the "...", so the result is never longer than the input. With the defaults, a
    // 20-character string becomes 5 + 3 + 5 = 13 characters.
    return if (this.length <= takeFirst + takeLast + 3) this
    else "${this.take(takeFirst)}...${this.takeLast(takeLast)}"
}

/**
 * Removes all null values from a map; nested maps that end up empty are removed too
 *
 * @param recursive if true, we will recursively remove null values from nested maps
 * @param currentRecursionLevel current recursion level
 * @param recursionLimit maximum recursion level
 * @return a new map with null values removed
 */
@Suppress("UNCHECKED_CAST")
fun <K, V : Any?> Map<K, V>.removeNull(
    recursive: Boolean = true,
    currentRecursionLevel: Int = 0,
    recursionLimit: Int = 10
): Map<K, V> {
    return mapNotNull { entry ->
        val key = entry.key
        val value = entry.value

        when {
            value == null -> null
            // A nested map that is empty after cleaning, or was already empty, is dropped along
            // with its key.
            recursive && value is Map<*, *> -> {
                // Nested maps at or past recursionLimit are dropped with their key rather than
                // kept uncleaned.
                if (currentRecursionLevel < recursionLimit) {
                    (value as Map<K, V>).removeNull(
                        recursive = true,
                        currentRecursionLevel = currentRecursionLevel + 1,
                        recursionLimit = recursionLimit
                    ).takeIf { it.isNotEmpty() }
                        .let {
                            try {
                                it as? V
                            } catch (e: ClassCastException) {
                                null
                            }
                        }
                        ?.let { key to it }
                } else {
                    null
                }
            }
            else -> key to value
        }
    }.toMap()
}
