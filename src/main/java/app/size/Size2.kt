/*
 * Pairs a width and a height Dimension. ORIGINAL sets both to Undefined, and data-class equality
 * compares both fields.
 */
package app.size

import coil3.size.Dimension

data class Size2(
    val width: Dimension,
    val height: Dimension,
) {
    override fun toString(): String {
        return "Size(width=$width, height=$height)"
    }

    companion object {
        @JvmField
        val ORIGINAL: Size2 = Size2(width = Dimension.Undefined, height = Dimension.Undefined)
    }
}
