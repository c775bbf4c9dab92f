/*
 * Lets kotlinx.serialization store a Compose Dp as a primitive float. Dp.Unspecified is written as
 * null, and a NaN or unreadable input is read back as Dp.Unspecified instead of failing. serialize
 * and deserialize each pass the raw float to a private helper that does this mapping.
 */
package com.telrofen.welcome_obf

import androidx.compose.ui.unit.Dp
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

public object ValueSerializer : KSerializer<Dp> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("Dp", PrimitiveKind.FLOAT)

    override fun deserialize(decoder: Decoder): Dp {
        val float = decodeFloat(decoder)
        return Dp(float)
    }

    override fun serialize(encoder: Encoder, value: Dp) {
        encodeFloat(encoder, value.value)
    }

    // Reads the value as a double; NaN or an unreadable value becomes Dp.Unspecified.
    private fun decodeFloat(decoder: Decoder): Float =
        try {
            // The value is read as a double and narrowed, so an input of 16.5 yields Dp(16.5f).
            decoder.decodeDouble().let {
                if (it.isNaN()) {
                    Dp.Unspecified.value
                } else {
                    Dp(it.toFloat()).value
                }
            }
        } catch (e: Exception) {
            // A non-numeric token, for example, lands here and gives Unspecified for this field
            // alone.
            Dp.Unspecified.value
        }

    // Dp.Unspecified is written as null, any other value as a float.
    private fun encodeFloat(encoder: Encoder, value: Float) {
        if (Dp(value) == Dp.Unspecified) {
            encoder.encodeNull()
        } else {
            encoder.encodeFloat(value)
        }
    }
}
