package geometry

import androidx.compose.ui.geometry.Offset

/** Compose's [Offset] defaults as Java reaches them (Java code cannot name `Offset.Zero` and `Offset.Infinite`, whose getters are name-mangled): a gradient's default start (the origin) and end (infinite: the drawn size). */
class GradientDefaults {
    companion object {
        val origin: Offset = Offset.Zero

        @JvmName("start")
        fun start(): Offset = origin

        @JvmName("end")
        fun end(): Offset = Offset.Infinite
    }
}
