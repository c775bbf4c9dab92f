package app.ui.typography

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit

/** A Formation text style as the Java type scale builds it (Compose's TextStyle, by its named parameters). */
object FormationTextStyle {
    @JvmStatic
    @JvmName("of")
    fun of(
        fontSize: TextUnit,
        fontWeight: FontWeight,
        fontFamily: FontFamily,
        letterSpacing: TextUnit,
        textDecoration: TextDecoration,
        lineHeight: TextUnit,
    ): TextStyle = TextStyle(
        fontSize = fontSize,
        fontWeight = fontWeight,
        fontFamily = fontFamily,
        letterSpacing = letterSpacing,
        textDecoration = textDecoration,
        lineHeight = lineHeight,
    )
}

/** The type scale's two font families: the primary for most styles, the secondary for the upper-cased labels. */
object FontFamilyProvider {
    @JvmStatic
    fun getPrimary(): FontFamily = FontFamily.Default

    @JvmStatic
    fun getSecondary(): FontFamily = FontFamily.SansSerif
}
