/*
 * Button style names, serializable with kotlinx and kept by @Keep.
 */
package com.telrofen.welcome_sdk.views.composables

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
enum class IncodeButtonStyleName {
    Primary,
    Secondary
}
