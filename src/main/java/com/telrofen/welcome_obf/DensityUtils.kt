package com.telrofen.welcome_obf

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

object DensityUtils {
    fun toPixels(
        f: Float,
        density: Density
    ): Float {
        // The result is whatever density.I1 returns for f.
        return with(density) { f.dp.toPx() }
    }
}
