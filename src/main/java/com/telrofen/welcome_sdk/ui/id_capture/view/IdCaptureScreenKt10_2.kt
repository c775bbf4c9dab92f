/*
 * Fills the whole draw area with the overlay colour, then clears a rounded rectangle with
 * BlendMode.Clear so that area's pixels become transparent.
 */
package com.telrofen.welcome_sdk.ui.id_capture.view

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

internal class IdCaptureScreenKt10_2(
    private val color: Color,
    private val strokeWidth: Float,
    private val center: Offset,
    private val size: Size,
) : (DrawScope) -> Unit {
    /**
     * Despite their names, strokeWidth is used as the corner radius and center as the top-left
     * corner. IdCaptureScreenKt10 passes its corner radius and frame top-left here.
     */
    override fun invoke(drawScope: DrawScope) {
        drawScope.drawRect(color)

        // Cuts the frame area out of the overlay
        drawScope.drawRoundRect(
            color = Color.Black,
            topLeft = center,
            size = size,
            cornerRadius = CornerRadius(strokeWidth),
            blendMode = BlendMode.Clear
        )
    }
}
