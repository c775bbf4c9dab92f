/*
 * Style of real-time feedback messages; JSON decoding also accepts "standard" and "minimal", while
 * encoding writes the constant name.
 */
package com.telrofen.welcome_sdk.commons

import androidx.annotation.Keep
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
@Keep
enum class RealtimeFeedbackMessageUIFlavor  {
    @JsonNames("standard")
    STANDARD,
    @JsonNames("minimal")
    MINIMAL
}
