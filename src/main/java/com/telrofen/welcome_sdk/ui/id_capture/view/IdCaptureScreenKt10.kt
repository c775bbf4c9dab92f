/*
 * Draws a capture frame over the camera content: the content first, then a dimmed overlay with a
 * rounded hole, then a 4dp border inside that hole. The frame's width and height come from two
 * animated values, so the hole and border resize on every frame while the animations run. The
 * frame is centred horizontally and sits inset pixels below the top. IdCaptureScreenKt10_2 is
 * passed to drawWithLayer to paint the overlay and clear the hole. The border is either one colour
 * or a two-colour gradient, chosen by style.
 */
package com.telrofen.welcome_sdk.ui.id_capture.view

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import com.telrofen.welcome_sdk.ui.composables.drawWithLayer
import com.telrofen.welcome_sdk.ui.id_capture.BorderStyle

class IdCaptureScreenKt10 internal constructor(
    private val offsetAnimX: Animatable<Float, AnimationVector1D>,
    private val offsetAnimY: Animatable<Float, AnimationVector1D>,
    private val inset: Float,
    private val style: BorderStyle,
    private val color: Color,
) : (ContentDrawScope) -> Unit {
    override fun invoke(drawScope: ContentDrawScope) {
        drawScope.drawContent()
        // Width follows offsetAnimX and height follows offsetAnimY, read at draw time so each
        // animation step redraws the frame.
        val size = Size(offsetAnimX.value, offsetAnimY.value)
        val cornerRadius = with(drawScope) { 10.dp.toPx() }
        // Centring example: a 1080px-wide scope with a 900px frame gives x = 90.
        val topLeft = Offset(
            x = (drawScope.size.width - offsetAnimX.value) / 2,
            y = inset
        )
        drawScope.drawWithLayer(IdCaptureScreenKt10_2(color, cornerRadius, topLeft, size))
        val strokeWidth = with(drawScope) { 4.dp.toPx() }
        // A Stroke is centred on its path, so the rectangle is moved in by half the stroke width.
        // This keeps the border's outer edge on the hole's edge rather than spilling over the
        // overlay.
        val strokeTopLeft = Offset(
            x = ((drawScope.size.width - offsetAnimX.value) / 2) + strokeWidth / 2,
            y = inset + strokeWidth / 2
        )
        // Shrinks the rectangle by one full stroke width, half on each side, to match the shifted
        // top-left.
        val strokeSize = Size(
            width = offsetAnimX.value - strokeWidth,
            height = offsetAnimY.value - strokeWidth
        )
        // Reducing the radius by half the stroke keeps the border's curves concentric with the
        // hole's 10dp corners; 10dp minus 2dp stays positive at any density.
        val strokeCorner = CornerRadius(cornerRadius - strokeWidth / 2)
        when (val s = style) {
            is BorderStyle.Solid -> {
                drawScope.drawRoundRect(
                    color = s.color,
                    topLeft = strokeTopLeft,
                    size = strokeSize,
                    cornerRadius = strokeCorner,
                    style = Stroke(width = strokeWidth)
                )
            }

            is BorderStyle.Gradient -> {
                // Gradient runs from the bottom-left to the top-right corner of the frame
                val gradient = Brush.linearGradient(
                    colors = listOf(s.startColor, s.endColor),
                    start = Offset(strokeTopLeft.x, strokeTopLeft.y + strokeSize.height),
                    end = Offset(strokeTopLeft.x + strokeSize.width, strokeTopLeft.y)
                )
                drawScope.drawRoundRect(
                    brush = gradient,
                    topLeft = strokeTopLeft,
                    size = strokeSize,
                    cornerRadius = strokeCorner,
                    style = Stroke(width = strokeWidth)
                )
            }
        }
    }
}
