package geometry

import androidx.compose.ui.geometry.Offset

/** A gradient's default start (the origin) and end (infinite: the drawn size) points. */
class GradientDefaults {
    companion object {
        val origin: Offset = Offset.Zero

        @JvmName("start")
        fun start(): Offset = origin

        @JvmName("end")
        fun end(): Offset = Offset.Infinite
    }
}
