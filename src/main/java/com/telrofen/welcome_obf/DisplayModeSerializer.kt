/*
 * Serializes DisplayMode by handing both directions to an EnumSerializer built for the enum class.
 * The descriptor declares a primitive string named DisplayMode.
 */
package com.telrofen.welcome_obf

import com.telrofen.welcome_sdk.DisplayMode
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** DisplayMode as its name; reading ignores case ("dark" reads as DARK). */
object DisplayModeSerializer : KSerializer<DisplayMode> {
    private val delegate = EnumSerializer(DisplayMode::class.java)

    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("DisplayMode", PrimitiveKind.STRING)

    /**
     * The delegate returns an untyped value, hence the cast, which throws if the value is not a
     * DisplayMode.
     */
    override fun deserialize(decoder: Decoder): DisplayMode = delegate.deserialize(decoder) as DisplayMode

    override fun serialize(encoder: Encoder, value: DisplayMode) = delegate.serialize(encoder, value)
}
