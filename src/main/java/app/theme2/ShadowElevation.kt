/*
 * Holds one shadow's x and y offsets, blur radius, spread and color in private fields, and gives
 * the class value semantics by hand. Equality, hashing and the text form all read the same five
 * fields, so two shadows with equal fields compare equal and hash alike.
 */
package app.theme2

import androidx.compose.ui.unit.Dp

import androidx.compose.ui.graphics.Color

class ShadowElevation(
    private val offsetX: Dp,
    private val offsetY: Dp,
    private val blurRadius: Dp,
    private val spread: Dp,
    private val color: Color
    ) {

    /**
     * A same-reference check returns early. Otherwise the fields are compared in declaration
     * order, and the first one that differs makes the result false.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShadowElevation) return false

        if (offsetX != other.offsetX) return false
        if (offsetY != other.offsetY) return false
        if (blurRadius != other.blurRadius) return false
        if (spread != other.spread) return false
        if (color != other.color) return false

        return true
    }

    /**
     * Folds the fields in with the usual multiply-by-31 step, so field order affects the hash.
     * Keep the field list in step with equals when fields are added or removed.
     */
    override fun hashCode(): Int {
        var result = offsetX.hashCode()
        result = 31 * result + offsetY.hashCode()
        result = 31 * result + blurRadius.hashCode()
        result = 31 * result + spread.hashCode()
        result = 31 * result + color.hashCode()
        return result
    }

    override fun toString(): String {
        return "FormationElevation(" +
                "offsetX=$offsetX, " +
                "offsetY=$offsetY, " +
                "blurRadius=$blurRadius, " +
                "spread=$spread, " +
                "color=$color)"
    }
}
