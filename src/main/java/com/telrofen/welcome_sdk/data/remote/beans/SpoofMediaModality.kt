/*
 * Names the media modalities used in spoof checks; DEPTH is read and written as the lowercase
 * string depth.
 */
package com.telrofen.welcome_sdk.data.remote.beans

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Keep
@Serializable
enum class SpoofMediaModality {
    @SerialName("depth")
    DEPTH
}
