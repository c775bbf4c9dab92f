package smi.ui.theme

import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RippleConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * The same color is used both as the ripple color and as the source of its alpha, so changing
 * one changes both. One value read from color fills all four RippleAlpha slots, so every
 * interaction state uses the same ripple opacity.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun createRippleTheme(color: Color): RippleConfiguration {
    val alpha = color.alpha
    val rippleAlpha = RippleAlpha(alpha, alpha, alpha, alpha)
    return RippleConfiguration(color, rippleAlpha)
}

/**
 * The default [RippleConfiguration] for SMI composables; the color comes from the SMI theme's
 * rippleColor.
 */
@OptIn(ExperimentalMaterial3Api::class)
val DefaultRippleTheme: RippleConfiguration
    @Composable get() = createRippleTheme(MaterialTheme.extendedTheme.colors.rippleColor)
