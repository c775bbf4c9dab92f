/*
 * A corner radius with separate horizontal and vertical values.
 */
package app.style

import com.facebook.react.uimanager.LengthPercentage
import com.facebook.react.uimanager.PixelUtil

/**
 * Corner radii with separate horizontal and vertical dimensions.
 */
data class CornerRadii(
    val horizontal: Float,
    val vertical: Float,
) {
    /**
     * Resolves one length against the width for the horizontal radius and against the height for
     * the vertical one.
     */
    constructor(length: LengthPercentage, referenceWidth: Float, referenceHeight: Float) : this(
        length.resolve(referenceWidth), length.resolve(referenceHeight)
    )

    /**
     * Converts both radii from DIP to pixels using the device density.
     */
    fun roundToPixels(): CornerRadii {
        val h = PixelUtil.toPixelFromDIP(horizontal)
        val v = PixelUtil.toPixelFromDIP(vertical)
        return CornerRadii(h, v)
    }
}
