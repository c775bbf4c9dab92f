package app.converter

import java.lang.reflect.Type
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerialFormat
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.StringFormat
import kotlinx.serialization.serializer
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody

/**
 * Base class responsible for serialising and deserialising objects to and from HTTP bodies.
 *
 * Implementations are format specific such as JSON and will convert values to their string
 * representation before constructing a [RequestBody] or by reading from a [ResponseBody] and
 * decoding it into a Kotlin type.
 */
sealed class BodyConverter {

    /**
     * Kept protected, so callers reach the format only through serializerFor.
     */
    protected abstract fun format(): SerialFormat

    /**
     * Looks up a serializer by reflective Type in the format's module, so contextual registrations
     * there are used. It throws SerializationException when none is found.
     */
    fun serializerFor(type: Type) = format().serializersModule.serializer(type)

    abstract fun decodeBody(loader: DeserializationStrategy<*>, body: ResponseBody): Any?

    abstract fun encodeBody(
        contentType: MediaType,
        saver: SerializationStrategy<*>,
        value: Any?
    ): RequestBody

    /**
     * [BodyConverter] implementation that handles a specific [StringFormat].
     *
     * It converts objects to their string representation for request bodies and
     * decodes response bodies from their string representation using the
     * configured [StringFormat].
     */
    class FormatBodyConverter(private val format: StringFormat) : BodyConverter() {

        /**
         * The cast cannot be checked because of type erasure; loader alone decides the decoded
         * type.
         */
        @Suppress("UNCHECKED_CAST")
        override fun decodeBody(
            loader: DeserializationStrategy<*>,
            body: ResponseBody,
        ): Any? = body.string().let {
            format.decodeFromString(loader as DeserializationStrategy<Any>, it)
        }

        /**
         * value must match saver's type, or encoding fails with ClassCastException.
         */
        @Suppress("UNCHECKED_CAST")
        override fun encodeBody(
            contentType: MediaType,
            saver: SerializationStrategy<*>,
            value: Any?
        ): RequestBody = RequestBody.create(contentType, format.encodeToString(saver as SerializationStrategy<Any?>, value))

        override fun format(): StringFormat {
            return format
        }
    }
}
