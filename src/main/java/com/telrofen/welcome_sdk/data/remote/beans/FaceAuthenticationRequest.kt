package com.telrofen.welcome_sdk.data.remote.beans

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/** Body of a face authentication: the selfie and whose identity it should match. */
@Keep
@Serializable
data class FaceAuthenticationRequest(
    val base64Image: String,
    val customerUUID: String? = null,
)
