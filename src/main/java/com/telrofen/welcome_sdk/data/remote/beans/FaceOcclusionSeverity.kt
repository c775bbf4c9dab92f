/*
 * Decodes the lowercase JSON strings "low", "medium" and "high" into the three face occlusion
 * severity levels.
 */
package com.telrofen.welcome_sdk.data.remote.beans

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Severity level of the face obstruction
 */
@Keep
@Serializable
enum class FaceOcclusionSeverity {
    /**
     * The JSON must send the lowercase name given here, not the constant name.
     */
    @SerialName("low")
    LOW,

    @SerialName("medium")
    MEDIUM,

    @SerialName("high")
    HIGH

}
