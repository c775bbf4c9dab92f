/*
 * Reads a colour state either from a bare JSON string, used for both modes through
 * ColorState.single, or from an object whose light and dark strings go through ColorParser.
 * Writing always produces the object form and writes unspecified colours as empty strings, which
 * ColorParser reads back as Color.Unspecified, so unset modes survive a round trip.
 */
package com.telrofen.welcome_obf

import com.telrofen.welcome_sdk.commons.theme.ColorState
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/**
 * A theme colour state in JSON: one colour string for both modes ("#RRGGBB"), or an object
 * {"light": ..., "dark": ...} where a missing mode stays unspecified.
 */
object ColorStateSerializer : KSerializer<ColorState> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("ColorState")

    override fun deserialize(decoder: Decoder): ColorState {
        // The serializer works only with the kotlinx Json format, because other decoders fail this
        // cast.
        val element = (decoder as JsonDecoder).decodeJsonElement()
        if (element is JsonPrimitive) {
            return ColorState.single(ColorParser.parse(element.content))
        }
        val json = element as JsonObject
        return ColorState(
            json["light"]?.jsonPrimitive?.content?.let { ColorParser.parse(it) } ?: ColorDefaults.unspecifiedColor(),
            json["dark"]?.jsonPrimitive?.content?.let { ColorParser.parse(it) } ?: ColorDefaults.unspecifiedColor(),
        )
    }

    override fun serialize(encoder: Encoder, value: ColorState) {
        (encoder as JsonEncoder).encodeJsonElement(
            buildJsonObject {
                put("light", hex(value.light))
                put("dark", hex(value.dark))
            }
        )
    }

    /**
     * toHexString drops leading zeros, so padStart restores eight digits: transparent red,
     * 0x00FF0000, prints as "ff0000" and is written as "#00ff0000".
     */
    private fun hex(color: androidx.compose.ui.graphics.Color): String =
        if (color == ColorDefaults.unspecifiedColor()) "" else "#" + Integer.toHexString(colorToArgb(color)).padStart(8, '0')

    /**
     * Each channel is scaled from 0..1 to 0..255 and packed as ARGB, so opaque white gives
     * 0xFFFFFFFF.
     */
    private fun colorToArgb(color: androidx.compose.ui.graphics.Color): Int =
        (color.alpha * 255).toInt() shl 24 or ((color.red * 255).toInt() shl 16) or ((color.green * 255).toInt() shl 8) or (color.blue * 255).toInt()
}
