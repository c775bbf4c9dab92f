/*
 * Serializes a Compose TextUnit as a single float primitive, writing only its numeric value and
 * reading it back as sp.
 */
package com.telrofen.welcome_obf

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object ULongSerializer : KSerializer<TextUnit> {
    /**
     * The descriptor declares a FLOAT primitive, matching the single encodeFloat and decodeFloat
     * calls below.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("TextUnit", PrimitiveKind.FLOAT)

    private fun readULong(decoder: Decoder): TextUnit {
        // The unit type is never stored, so the decoded value is always sp: an encoded 1.5 em
        // comes back as 1.5 sp.
        val longValue = decoder.decodeFloat()
        return TextUnit(longValue, TextUnitType.Sp)
    }

    private fun writeULong(encoder: Encoder, value: TextUnit) {
        encoder.encodeFloat(value.value)
    }

    override fun serialize(encoder: Encoder, value: TextUnit) {
        writeULong(encoder, value)
    }

    override fun deserialize(decoder: Decoder): TextUnit {
        return readULong(decoder)
    }
}
