package com.telrofen.welcome_obf

import Z0.d_2

object DensityUtils {
    fun toPixels(
        f: Float,
        density: d_2
    ): Float {
        // The result is whatever density.I1 returns for f.
        return density.I1(f)
    }
}
