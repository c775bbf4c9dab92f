/*
 * Retrofit asks the factory for a converter for each body type. Returning null defers to
 * Retrofit's built-in converters, which handle the raw body types. For every other type, the
 * serializer is looked up once from the format's serializers module when the converter is created.
 * Each call then decodes or encodes through that serializer with this json instance's settings.
 */
package com.telrofen.welcome_obf

import java.lang.reflect.Type
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Retrofit converter over a kotlinx JSON format: raw ResponseBody/RequestBody pass through, any
 * other type is (de)serialized with its kotlinx serializer.
 */
class JsonConverterFactory(private val json: Json) : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): Converter<ResponseBody, *>? {
        if (type == ResponseBody::class.java) return null
        // Looking the serializer up here, outside the lambda, means a type without a serializer
        // fails when Retrofit requests the converter rather than on each response.
        val deserializer = json.serializersModule.serializer(type)
        // body.string() reads the whole response into memory and closes the body before decoding.
        return Converter<ResponseBody, Any?> { body -> json.decodeFromString(deserializer, body.string()) }
    }

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): Converter<*, RequestBody>? {
        if (type == RequestBody::class.java) return null
        val serializer = json.serializersModule.serializer(type)
        // Every converted request body is sent as UTF-8 JSON text under MEDIA_TYPE.
        return Converter<Any, RequestBody> { value -> json.encodeToString(serializer, value).toRequestBody(MEDIA_TYPE) }
    }

    companion object {
        private val MEDIA_TYPE = "application/json; charset=utf-8".toMediaType()
    }
}
