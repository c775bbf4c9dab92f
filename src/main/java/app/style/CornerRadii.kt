package app.style

import com.facebook.react.uimanager.r_2
import com.facebook.react.uimanager.u

/**
 * Corner radii with separate horizontal and vertical dimensions.
 */
data class CornerRadii(
    val horizontal: Float,
    val vertical: Float,
) {
    /**
     * The same length is passed the reference width for horizontal and the reference height for
     * vertical.
     */
    constructor(length: r_2, referenceWidth: Float, referenceHeight: Float) : this(
        length.b(referenceWidth), length.b(referenceHeight)
    )

    /**
     * This returns a new instance and leaves this one unchanged.
     */
    fun roundToPixels(): CornerRadii {
        val h = u.i(horizontal)
        val v = u.i(vertical)
        return CornerRadii(h, v)
    }
}
