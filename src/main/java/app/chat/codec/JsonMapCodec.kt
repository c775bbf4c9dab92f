/*
 * Serializes a string-to-string map to JSON and back through one adapter, which is built once with
 * a custom value adapter factory and shared by both calls.
 */
package app.chat.codec

import adapters.MapValueAdapterFactory
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

object JsonMapCodec {
    private val moshi = Moshi.Builder()
        .add(MapValueAdapterFactory())
        .build()
    private val mapAdapter: JsonAdapter<Map<String, String>> = moshi.adapter(
        Types.newParameterizedType(
            Map::class.java,
            String::class.java,
            String::class.java
        )
    )

    @JvmStatic
    fun mapToJson(map: Map<String, String>): String {
        return mapAdapter.toJson(map)
    }

    @JvmStatic
    fun jsonToMap(data: String): Map<String, String> {
        // If fromJson yields null, orEmpty returns an empty map instead; malformed JSON still
        // throws.
        return mapAdapter.fromJson(data).orEmpty()
    }
}
