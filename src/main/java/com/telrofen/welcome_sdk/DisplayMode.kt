/*
 * Light, dark or system display mode, serialized through the custom DisplayModeSerializer.
 */
package com.telrofen.welcome_sdk

import androidx.annotation.Keep
import com.telrofen.welcome_obf.DisplayModeSerializer
import kotlinx.serialization.Serializable

@Serializable(with = DisplayModeSerializer::class)
@Keep
enum class DisplayMode {
    LIGHT, DARK, SYSTEM
}
