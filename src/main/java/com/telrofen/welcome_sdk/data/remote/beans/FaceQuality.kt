package com.telrofen.welcome_sdk.data.remote.beans

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * Face quality assessment result.
 *
 * [value] is the quality outcome and [confidence] is its score.
 * [severity] is the assessed quality tier and [version] is optional.
 */
@Keep
@Serializable
data class FaceQuality(
    val version: String? = null,
    val value: Boolean,
    val confidence: Double,
    val severity: FaceQualitySeverity
)
