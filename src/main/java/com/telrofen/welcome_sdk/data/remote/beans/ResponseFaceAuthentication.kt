package com.telrofen.welcome_sdk.data.remote.beans

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/** Reply of a face authentication. */
@Keep
@Serializable
data class ResponseFaceAuthentication(
    val success: Boolean = false,
    val customerUUID: String? = null,
    val errorCode: FaceAuthenticationErrorCode? = null,
)
