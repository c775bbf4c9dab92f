package com.telrofen.welcome_sdk.ui.id_capture

import androidx.compose.ui.graphics.Color

/** How the capture frame's border is drawn: one colour, or a gradient across the frame. */
sealed class BorderStyle {
    data class Solid(val color: Color) : BorderStyle()

    data class Gradient(val startColor: Color, val endColor: Color) : BorderStyle()
}
