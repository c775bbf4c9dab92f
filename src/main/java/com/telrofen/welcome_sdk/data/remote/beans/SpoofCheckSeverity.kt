/*
 * Four-step severity for spoof checks, serialized by lowercase names, with ULTRA_LOW written as
 * "ultra low". Unlike SeverityLevel it has no ultra-high step.
 */
package com.telrofen.welcome_sdk.data.remote.beans

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Keep
enum class SpoofCheckSeverity {
    @SerialName("ultra low")
    ULTRA_LOW,
    @SerialName("low")
    LOW,
    @SerialName("medium")
    MEDIUM,
    @SerialName("high")
    HIGH;
}
