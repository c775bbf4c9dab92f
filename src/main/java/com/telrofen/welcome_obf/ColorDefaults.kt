package com.telrofen.welcome_obf

import androidx.compose.ui.graphics.Color
import com.telrofen.welcome_sdk.commons.theme.ColorState

/** Defaults of theme colours that the host did not set. */
object ColorDefaults {
    @JvmStatic
    fun unspecifiedColor(): Color = Color.Unspecified

    /** A state with neither a light nor a dark colour, so the built-in style applies. */
    @JvmStatic
    fun defaultState(): ColorState = ColorStateDefaults.unspecified()
}
