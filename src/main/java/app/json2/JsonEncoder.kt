package app.json2

import java.math.BigDecimal
import org.json.JSONArray
import org.json.JSONObject

/**
 * Utility for converting arbitrary data structures to and from JSON strings.
 *
 * Provides serialization of primitives, collections and nested maps and
 * parsing of JSON strings into [JSONObject] or [JSONArray].
 */
class JsonEncoder {
    private fun toJsonArray(collection: Collection<*>): JSONArray {
        return JSONArray().also {
            collection.forEach { value ->
                it.put(wrapValue(value))
            }
        }
    }

    /**
     * Keys go through toString(), so a null key becomes "null". If two keys share a string form,
     * such as 1 and "1", the later entry overwrites the earlier one.
     */
    private fun toJsonObject(map: Map<*, *>): JSONObject {
        return JSONObject().also {
            map.forEach { (key, value) ->
                it.put(key.toString(), wrapValue(value))
            }
        }
    }

    private fun toJsonString(value: Any?): String {
        return when {
            value == null -> "null"
            value is String -> JSONObject.quote(value)
            // BigDecimal is a Number, so it must be checked first. toPlainString avoids exponent
            // notation: 1E+3 is written as 1000.
            value is BigDecimal -> value.toPlainString()
            value is Number || value is Boolean -> value.toString()
            value is Map<*, *> -> toJsonObject(value).toString()
            value is Collection<*> -> toJsonArray(value).toString()
            else -> throw IllegalArgumentException(
                "Unsupported type for serialisation: ${value::class.java.simpleName}"
            )
        }
    }

    /**
     * Returns values that JSONObject and JSONArray can hold. toJsonString, by contrast, returns
     * finished text.
     */
    private fun wrapValue(value: Any?): Any {
        return when {
            // JSONObject.NULL keeps the key with a null value. Putting a plain null into a
            // JSONObject removes the key instead.
            value == null -> JSONObject.NULL
            value is String -> value
            // Inside maps and collections a BigDecimal is stored as a string, so it prints quoted,
            // e.g. "1000".
            value is BigDecimal -> value.toPlainString()
            value is Number -> value
            value is Boolean -> value
            value is Map<*, *> -> toJsonObject(value)
            value is Collection<*> -> toJsonArray(value)
            else -> throw IllegalArgumentException(
                "Unsupported type for JSON value: ${value::class.java.simpleName}"
            )
        }
    }

    /**
     * Parse a JSON string into a [JSONObject] or [JSONArray].
     *
     * @param json The JSON string to parse.
     * @throws IllegalArgumentException if the string is neither a JSON object nor a JSON array.
     * @return The parsed [JSONObject], [JSONArray] or null.
     */
    fun parseJson(json: String?): Any? {
        return when {
            json == null -> null
            // Surrounding whitespace is ignored. Any input not starting with { or [, including an
            // empty string, a number or a quoted string, throws.
            json.trim() == "null" -> null
            // Only the first character is checked here; the constructor parses the rest and throws
            // JSONException on malformed text.
            json.trim().startsWith("{") -> JSONObject(json)
            json.trim().startsWith("[") -> JSONArray(json)
            else -> throw IllegalArgumentException("Invalid JSON string: $json")
        }
    }

    /**
     * Serialize an object to a JSON string.
     *
     * Converts the object to JSON using internal [JSONObject] or [JSONArray] logic.
     *
     * @param data The object to serialize.
     * @return The JSON string representation.
     * @throws IllegalArgumentException if the object contains unsupported types.
     */
    fun serialize(data: Any?): String {
        return toJsonString(data)
    }
}
