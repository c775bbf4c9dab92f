/*
 * Holds one ColorState for each button interaction state: default, hover, pressed and disabled.
 */
package com.telrofen.welcome_sdk.commons.theme

import androidx.annotation.Keep
import com.telrofen.welcome_obf.ColorStateDefaults
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so kotlinx.serialization treats each key as optional when
 * decoding.
 */
@Serializable
@Keep
data class ButtonSurface(
    val default: ColorState = ColorStateDefaults.defaultColorState(),
    val hover: ColorState = ColorStateDefaults.defaultColorState(),
    val pressed: ColorState = ColorStateDefaults.defaultColorState(),
    val disabled: ColorState = ColorStateDefaults.defaultColorState(),
)
