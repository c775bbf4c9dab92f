/*
 * Resolved border radii for each of the four corners.
 */
package app.style

data class ComputedBorderRadius(
    val topLeft: CornerRadii,
    val topRight: CornerRadii,
    val bottomLeft: CornerRadii,
    val bottomRight: CornerRadii,
) {
    /**
     * Checks that all four corners have equal horizontal and vertical radii.
     */
    fun isUniform(): Boolean =
        topLeft == topRight && topLeft == bottomLeft && topLeft == bottomRight

    /**
     * True when any corner has a positive radius on either axis.
     */
    fun hasNonZeroRadius(): Boolean =
        topLeft.horizontal > 0 || topLeft.vertical > 0 ||
            topRight.horizontal > 0 || topRight.vertical > 0 ||
            bottomLeft.horizontal > 0 || bottomLeft.vertical > 0 ||
            bottomRight.horizontal > 0 || bottomRight.vertical > 0
}
