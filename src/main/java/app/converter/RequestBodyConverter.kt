package app.converter

import kotlinx.serialization.SerializationStrategy
import okhttp3.MediaType
import okhttp3.RequestBody
import retrofit2.Converter

/**
 * Retrofit converter that serialises a value to a [RequestBody]
 * using the provided [saver] and [contentType] via the [serializer].
 */
class RequestBodyConverter(
    private val contentType: MediaType,
    private val saver: SerializationStrategy<*>,
    private val serializer: BodyConverter,
) : Converter<Any?, RequestBody> {
    /**
     * Every body gets this converter's contentType. A null value is passed to saver unchanged.
     */
    override fun convert(value: Any?) = serializer.encodeBody(contentType, saver, value)
}
