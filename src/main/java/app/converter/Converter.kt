/*
 * Exposes any StringFormat as a Retrofit Converter.Factory by handing it, wrapped in
 * FormatBodyConverter, to BodyConverterFactory with contentType.
 */
package app.converter

import kotlinx.serialization.StringFormat
import okhttp3.MediaType
import retrofit2.Converter

fun StringFormat.asConverterFactory(contentType: MediaType): Converter.Factory {
    return BodyConverterFactory(
        contentType = contentType,
        converter = BodyConverter.FormatBodyConverter(this)
    )
}
