package app.chat.codec

import android.net.Uri

/**
 * Stores a Uri column as its text; null stays null both ways.
 */
object UriConverter {

    @JvmStatic
    fun encode(uri: Uri?): String? = uri?.toString()

    @JvmStatic
    fun toUri(value: String?): Uri? = value?.let(Uri::parse)
}

/**
 * Stores a parameter map column as a JSON object (see [JsonMapCodec]).
 */
fun encodeParams(params: Map<String, String>): String = JsonMapCodec.mapToJson(params)
