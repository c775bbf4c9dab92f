package com.telrofen.welcome_sdk.data.remote.beans

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/** On-device spoof (presentation attack) checks run on a selfie, sent with the face results. */
@Keep
@Serializable
data class SpoofDetectionResults internal constructor(
    val method: SpoofDetectionMethod,
    internal val checks: List<SpoofDetectionCheckResult> = emptyList(),
    val mediaQuality: List<SpoofDetectionMediaQualityResult> = emptyList(),
)
