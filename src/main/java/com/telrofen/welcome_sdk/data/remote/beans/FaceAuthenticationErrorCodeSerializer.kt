/*
 * Converts FaceAuthenticationErrorCode to and from a plain string holding the enum constant name,
 * so decoding matches only exact, case-sensitive constant names.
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
internal object FaceAuthenticationErrorCodeSerializer : KSerializer<FaceAuthenticationErrorCode> {
    /**
     * Declared as a primitive string so the code appears as a bare string value, not a nested
     * object, in the encoded form.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("FaceAuthenticationErrorCode", PrimitiveKind.STRING)

    // Unrecognized codes fall back to UNKNOWN instead of failing deserialization
    override fun deserialize(decoder: Decoder): FaceAuthenticationErrorCode {
        val code: String = decoder.decodeString()
        return try {
            FaceAuthenticationErrorCode.valueOf(code)
        } catch (e: IllegalArgumentException) {
            // Logs the raw string, which is otherwise lost once UNKNOWN is returned to the caller.
            Logger.error(e, "Unknown FaceAuthenticationErrorCode: $code")
            FaceAuthenticationErrorCode.UNKNOWN
        }
    }

    override fun serialize(encoder: Encoder, value: FaceAuthenticationErrorCode) {
        // Writes the constant name, the same form valueOf reads back, so a round trip returns the
        // same constant.
        encoder.encodeString(value.name)
    }
}
