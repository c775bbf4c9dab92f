/*
 * Lets Moshi decode a Map<String, String> even when the JSON values are not strings. create
 * returns null for any other type so that Moshi tries its next factory.
 */
package adapters

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Reads a JSON object into a Map<String, String>, taking any value that is not a string (number,
 * boolean, object ...) as its JSON text, and writes the map back as an object of strings.
 */
class MapValueAdapterFactory : JsonAdapter.Factory {
    override fun create(type: Type, annotations: MutableSet<out Annotation>, moshi: Moshi): JsonAdapter<*>? {
        // An annotated use, such as a qualified Map<String, String>, and any non-Map type are both
        // declined.
        if (annotations.isNotEmpty() || Types.getRawType(type) != Map::class.java) return null
        val args = (type as? ParameterizedType)?.actualTypeArguments ?: return null
        if (args.size != 2 || Types.getRawType(args[0]) != String::class.java || Types.getRawType(args[1]) != String::class.java) return null
        val anyAdapter = moshi.adapter(Any::class.java)
        return object : JsonAdapter<Map<String, String>>() {
            override fun fromJson(reader: JsonReader): Map<String, String>? {
                if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull()
                // LinkedHashMap keeps the JSON key order. A repeated key overwrites its value but
                // keeps its first position.
                val result = LinkedHashMap<String, String>()
                reader.beginObject()
                while (reader.hasNext()) {
                    val key = reader.nextName()
                    result[key] = when (reader.peek()) {
                        JsonReader.Token.STRING -> reader.nextString()
                        // The null is consumed and the key is skipped, so {"a":null} reads as an
                        // empty map.
                        JsonReader.Token.NULL -> {
                            reader.nextNull<Unit>()
                            continue
                        }
                        // readJsonValue returns numbers as Double, which would make 3 read as
                        // "3.0". Whole values are therefore turned into Long first, giving "3". A
                        // value of 2.5 stays "2.5", and true gives "true".
                        JsonReader.Token.NUMBER, JsonReader.Token.BOOLEAN -> reader.readJsonValue().let { v ->
                            if (v is Double && v % 1.0 == 0.0) v.toLong().toString() else v.toString()
                        }
                        else -> anyAdapter.toJson(reader.readJsonValue())
                    }
                }
                reader.endObject()
                return result
            }

            override fun toJson(writer: JsonWriter, value: Map<String, String>?) {
                if (value == null) {
                    writer.nullValue()
                    return
                }
                writer.beginObject()
                // Every value is written as a JSON string, so a number read in as "3" goes back
                // out quoted, not as 3.
                value.forEach { (k, v) -> writer.name(k).value(v) }
                writer.endObject()
            }
        }
    }
}
