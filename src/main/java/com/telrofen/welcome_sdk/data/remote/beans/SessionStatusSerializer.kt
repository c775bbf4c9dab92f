/*
 * Maps SessionStatus to and from the strings "Alive" and "Unknown", encoded as a primitive string.
 * Any other incoming string is logged and decoded as UNKNOWN instead of failing.
 */
package com.telrofen.welcome_sdk.data.remote.beans

import androidx.annotation.Keep
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import logging.Logger

@Keep
object SessionStatusSerializer : KSerializer<SessionStatus> {

    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("SessionStatus", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: SessionStatus) {
        // This when covers every enum constant, so adding a constant forces a new string here.
        val string = when (value) {
            SessionStatus.ALIVE -> "Alive"
            SessionStatus.UNKNOWN -> "Unknown"
        }
        encoder.encodeString(string)
    }

    override fun deserialize(decoder: Decoder): SessionStatus {
        val name = decoder.decodeString()
        // Matching is case-sensitive: "alive" decodes to UNKNOWN, and even "Unknown" is logged as
        // unknown.
        return when (name) {
            "Alive" -> SessionStatus.ALIVE

            else -> {
                Logger.d("Unknown SessionStatus: $name")
                SessionStatus.UNKNOWN
            }
        }
    }
}
