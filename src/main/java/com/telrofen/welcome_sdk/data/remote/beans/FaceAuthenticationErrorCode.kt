package com.telrofen.welcome_sdk.data.remote.beans

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/** Why the server refused a face authentication; codes it sends that are not listed read as UNKNOWN. */
@Keep
@Serializable(with = FaceAuthenticationErrorCodeSerializer::class)
enum class FaceAuthenticationErrorCode {
    FACE_NOT_FOUND,
    FACE_MISMATCH,
    SPOOF_DETECTED,
    IDENTITY_NOT_FOUND,
    UNKNOWN,
}
