/*
 * A draw lambda that paints the whole canvas with the given color and then erases a rounded
 * rectangle at frame, leaving a see-through capture window in the overlay.
 */
package com.telrofen.welcome_sdk.ui.document_capture.view

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

internal class DocumentCaptureScreenKt7_3(
    private val color: Color,
    private val frame: Rect,
) : (DrawScope) -> Unit {
    fun drawCaptureFrame(scope: DrawScope) {
        // Fill the whole canvas, then draw the rounded capture frame over it.
        scope.drawRect(color)
        // BlendMode.Clear erases the pixels inside frame instead of painting them, so the Black
        // color is never seen. DocCaptureFrameCornerRadius is converted to pixels for the scope's
        // density.
        scope.drawRoundRect(
            color = Color.Black,
            topLeft = frame.topLeft,
            size = frame.size,
            cornerRadius = CornerRadius(with(scope) { DocCaptureFrameCornerRadius.toPx() }),
            blendMode = BlendMode.Clear,
        )
    }

    override fun invoke(scope: DrawScope) {
        drawCaptureFrame(scope)
    }
}
