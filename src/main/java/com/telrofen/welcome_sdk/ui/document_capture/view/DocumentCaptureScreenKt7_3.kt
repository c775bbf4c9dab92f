package com.telrofen.welcome_sdk.ui.document_capture.view

import H0.b_2
import H0.h_2
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

/**
 * Draw callback holding the fill color and the frame that gives the rounded rect's offset and
 * size.
 */
internal class DocumentCaptureScreenKt7_3(
    private val color: Color,
    private val frame: h_2,
) : (DrawScope) -> Unit {
    fun drawCaptureFrame(scope: DrawScope) {
        // Fill the whole canvas, then draw the rounded capture frame over it.
        scope.drawRect(color)
        // Must come after the fill: its blend mode combines with the pixels already drawn. The
        // corner radius is converted from dp to px using the scope's density.
        scope.drawRoundRect(
            color = Color.d(),
            topLeft = frame.n(),
            size = frame.l(),
            cornerRadius = b_2.b(with(scope) { docCaptureFrameCornerRadius.toPx() }),
            blendMode = BlendMode.a(),
        )
    }

    override fun invoke(scope: DrawScope) {
        drawCaptureFrame(scope)
    }
}
