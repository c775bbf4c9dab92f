/*
 * Holds one spoof-detection media quality check as a serializable record of its modality, name and
 * status.
 */
package com.telrofen.welcome_sdk.data.remote.beans

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The parameters key may be absent from the JSON, in which case the field stays null.
 */
@Serializable
@Keep
data class SpoofDetectionMediaQualityResult(
    @SerialName("modality") val modality: SpoofMediaModality,
    @SerialName("name") val name: SpoofMediaQualityName,
    @SerialName("result") val result: SpoofCheckResultStatus,
    @SerialName("parameters") val parameters: String? = null,
)
