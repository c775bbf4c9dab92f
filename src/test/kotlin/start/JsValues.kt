/*
 * Converts values between JSON text, plain Kotlin values and React Native's Java-only maps and
 * arrays. parseArgs and fromJson turn ARGS-JSON into maps, lists, doubles, strings, booleans and
 * nulls. toReadableMap and toReadableArray build bridge arguments from those values, and toJson
 * renders results and events back as JSON. Numbers cross as doubles, as JS has them.
 */
package start

import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener

/** Values as the JS side sends and receives them: JSON in, JSON out. */
object JsValues {
    /** Parses ARGS-JSON: an array is the argument list; anything else is one argument; blank is none. */
    fun parseArgs(json: String?): List<Any?> {
        // A null or blank text is no arguments, e.g. "" gives [].
        if (json.isNullOrBlank()) return emptyList()
        // For example, `[1,"a"]` gives [1.0, "a"], while `5` gives [5.0] as a single argument.
        return when (val value = fromJson(JSONTokener(json).nextValue())) {
            is List<*> -> value
            else -> listOf(value)
        }
    }

    /**
     * Ints and Longs become Doubles, so 3 becomes 3.0 before any method sees it.
     */
    fun fromJson(value: Any?): Any? = when (value) {
        // org.json's NULL marker becomes Kotlin null, which the bridge builders store with
        // putNull.
        null, JSONObject.NULL -> null
        is JSONObject -> value.keys().asSequence().associateWith { fromJson(value.opt(it)) }
        is JSONArray -> (0 until value.length()).map { fromJson(value.opt(it)) }
        is Int, is Long -> (value as Number).toDouble()
        else -> value
    }

    fun toReadableMap(map: Map<*, *>): JavaOnlyMap = JavaOnlyMap().also { out ->
        map.forEach { (k, v) ->
            val key = k.toString()
            // Values of any other type are stored as their toString text.
            when (v) {
                null -> out.putNull(key)
                is Boolean -> out.putBoolean(key, v)
                is Number -> out.putDouble(key, v.toDouble())
                is String -> out.putString(key, v)
                is Map<*, *> -> out.putMap(key, toReadableMap(v))
                is List<*> -> out.putArray(key, toReadableArray(v))
                else -> out.putString(key, v.toString())
            }
        }
    }

    /**
     * Follows the same per-type rules as toReadableMap.
     */
    fun toReadableArray(list: List<*>): JavaOnlyArray = JavaOnlyArray().also { out ->
        list.forEach { v ->
            when (v) {
                null -> out.pushNull()
                is Boolean -> out.pushBoolean(v)
                is Number -> out.pushDouble(v.toDouble())
                is String -> out.pushString(v)
                is Map<*, *> -> out.pushMap(toReadableMap(v))
                is List<*> -> out.pushArray(toReadableArray(v))
                else -> out.pushString(v.toString())
            }
        }
    }

    /** Renders what JS would receive, as JSON (org.json's "\/" shown as "/"). */
    fun toJson(value: Any?): String = render(value).replace("\\/", "/")

    /**
     * A nested value is rendered first and then parsed back, so it is embedded as a JSON value,
     * not as a quoted string. A Double with no fraction prints as an integer, so 3.0 shows as 3,
     * while NaN and infinities keep their toString text.
     */
    private fun render(value: Any?): String = when (value) {
        // Unit, the result of a method that returns nothing, renders as null.
        null, Unit -> "null"
        is ReadableMap -> render(value.toHashMap())
        is ReadableArray -> render(value.toArrayList())
        is Map<*, *> -> JSONObject().also { o -> value.forEach { (k, v) -> o.put(k.toString(), JSONTokener(render(v)).nextValue()) } }.toString()
        is Collection<*> -> JSONArray().also { a -> value.forEach { a.put(JSONTokener(render(it)).nextValue()) } }.toString()
        is Array<*> -> render(value.toList())
        is String -> JSONObject.quote(value)
        is Double -> if (value % 1.0 == 0.0 && value.isFinite()) value.toLong().toString() else value.toString()
        is Number, is Boolean -> value.toString()
        is Enum<*> -> JSONObject.quote(value.name)
        else -> JSONObject.quote(value.toString())
    }
}
