/*
 * Extends a Moshi polymorphic adapter factory so that JSON whose type label matches no registered
 * subtype is handled by a caller-supplied adapter instead of failing.
 */
package app.json

import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

/**
 * Calls [FallbackJsonAdapterFactory.withFallbackJsonAdapter] with an adapter that forwards
 * every read and write to [fallbackJsonAdapter].
 */
fun <T> PolymorphicJsonAdapterFactory<T>.withFallback(
    fallbackJsonAdapter: JsonAdapter<Any>
) = this.withFallbackJsonAdapter(object : JsonAdapter<Any>() {
    // Returns whatever the wrapped adapter produces, including null, without checking its type.
    override fun fromJson(reader: JsonReader): Any? {
        return fallbackJsonAdapter.fromJson(reader)
    }

    override fun toJson(writer: JsonWriter, value: Any?) {
        fallbackJsonAdapter.toJson(writer, value)
    }
})
