package com.telrofen.welcome_sdk.data.remote.beans

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Severity labels describing the quality tier of a face quality assessment.
 */
@Keep
@Serializable
enum class FaceQualitySeverity {
    @SerialName("low")
    LOW,

    @SerialName("medium")
    MEDIUM,

    @SerialName("high")
    HIGH,

    /**
     * The wire value contains a space, and JSON must match it exactly whatever the constant is
     * named.
     */
    @SerialName("ultra high")
    ULTRA_HIGH
}
