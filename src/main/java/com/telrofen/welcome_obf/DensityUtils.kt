package com.telrofen.welcome_obf

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

object DensityUtils {
    fun toPixels(
        value: Float,
        density: Density
    ): Float {
        // The result is whatever density.toPx returns for value.
        return with(density) { value.dp.toPx() }
    }
}
