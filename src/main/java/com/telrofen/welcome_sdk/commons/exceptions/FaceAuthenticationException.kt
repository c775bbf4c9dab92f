package com.telrofen.welcome_sdk.commons.exceptions

import com.telrofen.welcome_sdk.data.remote.beans.FaceAuthenticationErrorCode

/** The server refused a face authentication, with its reason. */
class FaceAuthenticationException(
    val errorCode: FaceAuthenticationErrorCode,
    message: String? = null,
) : RuntimeException(message ?: errorCode.name) {

    /**
     * As an SDK error: a face that is not found or does not match is a validation failure the
     * user may retry; any other reason ends the module.
     */
    fun toIncodeException(cause: Throwable): IncodeException = when (errorCode) {
        FaceAuthenticationErrorCode.FACE_NOT_FOUND,
        FaceAuthenticationErrorCode.FACE_MISMATCH -> IncodeException.ValidationException()
        else -> IncodeException.GenericException(cause)
    }
}
