package app.ui.colors

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/** Compose's colour and gradient builders for the Java schemes (Java sees a Color or an Offset as its packed long). */
object Gradients {
    @JvmStatic
    @JvmName("color")
    fun color(packed: Long): Color? = Color(packed.toULong())

    @JvmStatic
    @JvmName("linear")
    fun linear(colors: List<Color>, start: Offset, end: Offset): Brush = Brush.linearGradient(colors, start, end)
}
