/*
 * Serializes Compose FontWeight values as plain strings, delegating the mapping both ways to
 * fontWeightToValue and fontWeightFromValue, so formats such as JSON store a bare string.
 */
package com.telrofen.welcome_obf

import androidx.compose.ui.text.font.FontWeight
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object FontWeightSerializer : KSerializer<FontWeight> {
		/**
		 * The primitive STRING kind keeps the encoded form a single scalar rather than a nested
		 * structure.
		 */
		override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("FontWeight", PrimitiveKind.STRING)

		override fun serialize(encoder: Encoder, value: FontWeight) {
				encoder.encodeString(fontWeightToValue(value))
		}

		override fun deserialize(decoder: Decoder): FontWeight {
				return fontWeightFromValue(decoder.decodeString())
		}
}
