/*
 * Serializable pair of a required integer value and a version that defaults to null.
 */
package com.telrofen.welcome_sdk.data.remote.beans

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class FaceAge(
    val version: String? = null,
    val value: Int
)
