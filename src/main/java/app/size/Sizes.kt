package app.size

import coil3.size.Dimension

fun ofPixels(width: Int, height: Int): Size2 {
    return Size2(
        width = Dimension(
            width,
        ),
        height = Dimension(
            height,
        ),
    )
}

/**
 * Data-class equality: true only when both dimensions equal Dimension.Undefined.
 */
fun isOriginal(size: Size2): Boolean {
    return size == Size2.ORIGINAL
}
