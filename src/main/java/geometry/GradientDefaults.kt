package geometry

import androidx.compose.ui.geometry.Offset

/**
 * Compose's [Offset] defaults as Java reaches them (Java code cannot name `Offset.Zero` and `Offset.Infinite`, whose
 * getters are name-mangled): a gradient's default start (the origin) and end (infinite: the drawn size).
 */
class GradientDefaults {
    companion object {
        @JvmName("start")
        fun start(): Offset = Offset.Zero

        @JvmName("end")
        fun end(): Offset = Offset.Infinite
    }
}
