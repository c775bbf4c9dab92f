/*
 * Serializable enum of camera facing values, including UNKNOWN as a third option.
 */
package com.telrofen.welcome_sdk.data.remote.beans

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
enum class CameraFacingMode {
    FRONTAL,
    BACK,
    UNKNOWN
}
