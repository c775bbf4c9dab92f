/*
 * Wraps a parsed JSON object and offers typed reads that coerce leniently between numbers, strings
 * and booleans. The required forms throw IllegalArgumentException naming the missing key. The
 * OrNull forms return null when the key is absent or holds an unusable type. Nested objects and
 * lists come back as JsonMap, and jsonOf builds maps in the other direction, dropping null
 * entries.
 */
package com.salesforce.android.smi.remote.internal.adapters

/**
 * Typed reads from a JSON object as Moshi's readJsonValue gives it (numbers come as Double).
 */
internal class JsonMap(val map: Map<String, Any?>) {
    fun string(key: String): String = stringOrNull(key) ?: throw IllegalArgumentException("Missing '$key'")

    /**
     * Whole numbers print without a fraction, so 42.0 gives "42" and 4.5 gives "4.5".
     */
    fun stringOrNull(key: String): String? = when (val v = map[key]) {
        null -> null
        is String -> v
        is Number -> if (v.toDouble() % 1.0 == 0.0) v.toLong().toString() else v.toString()
        else -> v.toString()
    }

    fun long(key: String): Long = longOrNull(key) ?: throw IllegalArgumentException("Missing '$key'")

    /**
     * A string "12" gives 12, while "12.5" or a boolean gives null.
     */
    fun longOrNull(key: String): Long? = when (val v = map[key]) {
        is Number -> v.toLong()
        is String -> v.toLongOrNull()
        else -> null
    }

    fun intOrNull(key: String): Int? = longOrNull(key)?.toInt()

    /**
     * Only the exact strings "true" and "false" convert. "TRUE" gives null.
     */
    fun booleanOrNull(key: String): Boolean? = when (val v = map[key]) {
        is Boolean -> v
        is String -> v.toBooleanStrictOrNull()
        else -> null
    }

    fun obj(key: String): JsonMap = objOrNull(key) ?: throw IllegalArgumentException("Missing '$key'")

    @Suppress("UNCHECKED_CAST")
    fun objOrNull(key: String): JsonMap? = (map[key] as? Map<String, Any?>)?.let(::JsonMap)

    @Suppress("UNCHECKED_CAST")
    fun objects(key: String): List<JsonMap> =
        (map[key] as? List<*>).orEmpty().mapNotNull { (it as? Map<String, Any?>)?.let(::JsonMap) }

    fun strings(key: String): List<String> = (map[key] as? List<*>).orEmpty().mapNotNull { it as? String }

    @Suppress("UNCHECKED_CAST")
    fun stringMap(key: String): Map<String, String> =
        (map[key] as? Map<String, Any?>).orEmpty().mapValues { it.value?.toString().orEmpty() }
}

/**
 * Builds a JSON object, leaving out null values.
 */
internal fun jsonOf(vararg pairs: Pair<String, Any?>): Map<String, Any?> =
    pairs.filter { it.second != null }.toMap()
