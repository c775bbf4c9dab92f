package app.ui.unit

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/** Sizes in sp for Java callers (Java sees a [TextUnit] as its packed long). */
object UnsignedConverter {
    @JvmStatic
    @JvmName("getSp")
    fun getSp(value: Double): TextUnit = value.sp
}
