/*
 * Header alignment; JSON decoding also accepts lowercase names such as "center", while encoding
 * writes the constant name.
 */
package com.telrofen.welcome_sdk.commons

import androidx.annotation.Keep
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
@Keep
enum class HeaderAlignment  {
    @JsonNames("start")
    START,
    @JsonNames("center")
    CENTER,
    @JsonNames("end")
    END
}
