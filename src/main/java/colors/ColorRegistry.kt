package colors

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import app.theme.ThemeProvider

/** A product's colour (its brand's light primary, as an ARGB int) by the product key the theme lookup uses. */
object ColorRegistry {
    fun colorFor(productKey: String?): Int =
        Color(ThemeProvider.themeFor(productKey ?: "default").getLightColors().brandPrimary().toULong()).toArgb()
}
