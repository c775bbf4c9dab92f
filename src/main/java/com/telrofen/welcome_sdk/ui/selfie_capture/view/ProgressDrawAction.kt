/*
 * Draws a full-area background fill and then one white dot on top of it. The color, radius and
 * center are fixed at construction, so a different dot needs a new instance.
 */
package com.telrofen.welcome_sdk.ui.selfie_capture.view

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

/**
 * Draw action that fills the progress background and then draws the scanner dot.
 */
internal class ProgressDrawAction(
    private val progressBgColor: Color,
    private val scannerDotRadiusPx: Float,
    private val scannerDotCenter: Offset,
) : (DrawScope) -> Unit {
    override fun invoke(drawBehind: DrawScope) {
        with(drawBehind) {
            // The rect must be drawn first, because drawing it after the circle would paint over
            // the dot.
            drawRect(color = progressBgColor)
            // The radius and center are in pixels, so radius 4f at center (10, 10) covers x from 6
            // to 14.
            drawCircle(color = Color.White, radius = scannerDotRadiusPx, center = scannerDotCenter, blendMode = BlendMode.SrcOver)
        }
    }
}
