package geometry

import androidx.compose.ui.geometry.Offset

/** A point of a gradient (Compose's [Offset]); Java callers get its packed value. */
object FloatPoint {
    @JvmStatic
    @JvmName("of")
    fun of(x: Float, y: Float): Offset = Offset(x, y)
}
