/*
 * Lists reasons for spoof-check problems. With no SerialName, serialization uses the constant
 * names exactly as written.
 */
package com.telrofen.welcome_sdk.data.remote.beans

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
enum class SpoofCheckReason {
    FACE_CROPPING_FAILURE,
    UNSATISFIED_FACE_SIZE,
    UNSATISFIED_BLURRINESS_LEVEL,
    UNSATISFIED_BRIGHTNESS_LEVEL,
    UNSATISFIED_IMAGE_COMPRESSION_LEVEL;
}
