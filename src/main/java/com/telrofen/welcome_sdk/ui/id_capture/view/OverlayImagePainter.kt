/*
 * Paints a base image with a second bitmap drawn over it, both stretched to the area being
 * painted. The source region is checked once at construction and sets the intrinsic size that
 * layouts measure against.
 */
package com.telrofen.welcome_sdk.ui.id_capture.view

import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.toSize
import androidx.compose.ui.geometry.Size

import kotlin.math.roundToInt

internal class OverlayImagePainter(
    private val image: ImageBitmap,
    private val imageOverlay: ImageBitmap,
    private val srcOffset: IntOffset = IntOffset.Zero,
    private val srcSize: IntSize = IntSize(image.width, image.height),
    private val overlaySize: IntSize = IntSize(imageOverlay.width, imageOverlay.height),
) : Painter() {

    private val imageSize = validateSize(srcOffset, srcSize)

    override val intrinsicSize: Size get() = imageSize.toSize()

    private fun validateSize(srcOffset: IntOffset, srcSize: IntSize): IntSize {
        // Throws IllegalArgumentException for a negative offset or size, or for a size wider or
        // taller than the image.
        require(
            srcOffset.x >= 0 &&
                    srcOffset.y >= 0 &&
                    srcSize.width >= 0 &&
                    srcSize.height >= 0 &&
                    srcSize.width <= image.width &&
                    srcSize.height <= image.height
        )

        return srcSize
    }

    override fun DrawScope.onDraw() {
        // Rounds the paint area to whole pixels, e.g. 120.6 by 80.4 becomes 121 by 80.
        val dstSize = IntSize(size.width.roundToInt(), size.height.roundToInt())
        drawImage(image, srcOffset, srcSize, dstSize = dstSize)
        // Drawn second so it sits on top, reusing the base image's srcOffset.
        drawImage(imageOverlay, srcOffset, overlaySize, dstSize = dstSize, blendMode = BlendMode.s())
    }
}
