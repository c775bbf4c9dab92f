/*
 * Defines one serializable quality name, written to and read from JSON as "depthQuality".
 */
package com.telrofen.welcome_sdk.data.remote.beans

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Keep
@Serializable
enum class SpoofMediaQualityName {

    @SerialName("depthQuality")
    DEPTH_QUALITY;

}
