package app.converter

import java.lang.reflect.Type
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Retrofit converter factory that reads and writes bodies of every type through [converter]'s
 * format, writing request bodies with [contentType].
 */
class BodyConverterFactory(
    private val contentType: MediaType,
    private val converter: BodyConverter,
) : Converter.Factory() {
    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): Converter<ResponseBody, *> = ResponseBodyConverter(converter.serializerFor(type), converter)

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): Converter<*, RequestBody> = RequestBodyConverter(contentType, converter.serializerFor(type), converter)
}
