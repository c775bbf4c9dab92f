/*
 * Lists the spoof detection methods; with no SerialName, each one serializes as its constant name.
 */
package com.telrofen.welcome_sdk.data.remote.beans

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
enum class SpoofDetectionMethod {
    SINGLE_FRAME,

    SINGLE_FRAME_MULTIMODAL,

    SINGLE_FRAME_MULTIMODAL_VIDEO
}
