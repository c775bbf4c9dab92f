/*
 * Pairs a light and a dark color and picks one by mode, with toColor taking the mode from
 * IncodeTheme during composition.
 */
package com.telrofen.welcome_sdk.commons.theme

import androidx.annotation.Keep
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.telrofen.welcome_obf.ColorDefaults
import com.telrofen.welcome_obf.ColorStateSerializer
import kotlinx.serialization.Serializable

@Keep
@Serializable(with = ColorStateSerializer::class)
data class ColorState internal constructor(
    val light: Color = ColorDefaults.unspecifiedColor(),
    val dark: Color = ColorDefaults.unspecifiedColor()
) {
    // Uses the same color for both light and dark mode.
    private constructor(color: Color) : this(color, color)

    fun getColor(isDark: Boolean): Color {
        return if (isDark) dark else light
    }

    /**
     * True only when both colors equal ColorDefaults.unspecifiedColor(); one set color makes it
     * false.
     */
    val isUnspecified: Boolean
        get() = light == ColorDefaults.unspecifiedColor() && dark == ColorDefaults.unspecifiedColor()

    /**
     * Can only be called from composable code, since the mode comes from IncodeTheme.isDarkMode().
     */
    @Composable
    fun toColor(): Color = getColor(IncodeTheme.isDarkMode())

    companion object {
        // Outside the module, this is the way to build a ColorState, because the primary
        // constructor is internal.
        @JvmStatic
        fun single(color: Color): ColorState = ColorState(color)
    }
}
