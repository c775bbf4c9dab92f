/*
 * Serializes any enum as a plain string. Encoding writes the constant's name, and decoding matches
 * the string against the constants of enumClass without regard to case.
 */
package com.telrofen.welcome_obf

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal class EnumSerializer(private val enumClass: Class<out Enum<*>>) :
    KSerializer<Enum<*>> {

    /**
     * The serial name is the enum's simple name, so two enums with the same simple name share a
     * descriptor name.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor(
            enumClass.simpleName,
            PrimitiveKind.STRING
        )

    override fun deserialize(decoder: Decoder): Enum<*> = findEnumValue(decoder)

    override fun serialize(encoder: Encoder, value: Enum<*>) = encodeEnum(encoder, value)

    private fun findEnumValue(decoder: Decoder): Enum<*> =
        with(decoder.decodeString()) {
            // For example, "active" decodes to ACTIVE. The first constant in declaration order
            // wins a case-insensitive tie, and an unmatched string throws
            // IllegalArgumentException.
            enumClass.enumConstants.find { it.name.equals(this, ignoreCase = true) }
                ?: throw IllegalArgumentException("Unknown enum value: $this for enum ${enumClass.simpleName}")
        }

    /**
     * Uses name rather than toString(), so decoding the output restores the same constant.
     */
    private fun encodeEnum(encoder: Encoder, value: Enum<*>) = encoder.encodeString(value.name)
}
