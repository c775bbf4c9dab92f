package app.size

fun ofPixels(width: Int, height: Int): Size2 {
    return Size2(
        width = Dimension.PixelDimension.of(
            PixelValidator.validate(width),
        ),
        height = Dimension.PixelDimension.of(
            PixelValidator.validate(height),
        ),
    )
}

/**
 * Data-class equality: true only when both dimensions equal Dimension.Original.
 */
fun isOriginal(size: Size2): Boolean {
    return size == Size2.ORIGINAL
}
