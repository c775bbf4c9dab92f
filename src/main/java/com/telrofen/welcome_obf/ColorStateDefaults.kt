package com.telrofen.welcome_obf

import androidx.compose.ui.graphics.Color
import com.telrofen.welcome_sdk.commons.theme.ColorState

/** The unset colour state of button parts (both modes unspecified). */
object ColorStateDefaults {
    private val unspecified = ColorState(Color.Unspecified, Color.Unspecified)

    @JvmStatic
    fun unspecified(): ColorState = unspecified

    @JvmStatic
    fun defaultColorState(): ColorState = unspecified
}
