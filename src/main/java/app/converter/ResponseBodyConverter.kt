package app.converter

import kotlinx.serialization.DeserializationStrategy
import okhttp3.ResponseBody
import retrofit2.Converter

/**
 * Retrofit converter that parses [ResponseBody]
 * to a type using the provided [loader] and [serializer].
 */
class ResponseBodyConverter(
    private val loader: DeserializationStrategy<*>,
    private val serializer: BodyConverter,
) : Converter<ResponseBody, Any?> {
    override fun convert(value: ResponseBody) = fromBody(value)
    /**
     * serializer reads the whole body as text, and loader decides the runtime type of the result.
     */
    fun fromBody(value: ResponseBody): Any? = serializer.decodeBody(loader, value)
}
