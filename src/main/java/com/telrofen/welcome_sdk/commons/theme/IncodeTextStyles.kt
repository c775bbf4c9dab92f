/*
 * Builds the SDK's typography from a colour scheme: defaults fixes the sizes, weights and line
 * heights and colours each style from a scheme role, and fromThemeConfig forwards the scheme to
 * defaults. toMaterial then hands seven of the styles to Material 3, so Material text picks up the
 * same look.
 */
package com.telrofen.welcome_sdk.commons.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp

/** Text styles of the SDK screens, coloured from the active colour scheme. */
class IncodeTextStyles(
    val h2: TextStyle,
    val h4: TextStyle,
    val h4Secondary: TextStyle,
    val h5: TextStyle,
    val h5Secondary: TextStyle,
    val paragraphMedium: TextStyle,
    val paragraphSmall: TextStyle,
    val label: TextStyle,
    val input: TextStyle,
    val inputNumber: TextStyle,
    val buttonDefault: TextStyle,
    val buttonDefaultU: TextStyle,
) {
    /** The Material 3 typography matching these styles. */
    fun toMaterial(): Typography = Typography(
        headlineMedium = h2,
        titleLarge = h4,
        titleMedium = h5,
        bodyLarge = paragraphMedium,
        bodyMedium = paragraphSmall,
        labelLarge = buttonDefault,
        labelMedium = label,
    )

    companion object {
        // Lets Java callers write IncodeTextStyles.defaults(scheme) without going through
        // Companion.
        @JvmStatic
        fun defaults(colorScheme: IncodeColorScheme): IncodeTextStyles {
            val primary = colorScheme.textBodyPrimary
            val secondary = colorScheme.textBodySecondary
            // Shared by buttonDefault and buttonDefaultU and given no colour, so button text takes
            // the content colour of wherever it is drawn; buttonDefaultU is this same 16sp
            // SemiBold style, underlined.
            val button = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.SemiBold, lineHeight = 24.sp)
            // Secondary variants keep their heading's size and line height but drop to Normal
            // weight and the secondary colour, e.g. h4 is 20sp/26sp SemiBold primary and
            // h4Secondary is 20sp/26sp Normal secondary. Only seven styles reach Material through
            // toMaterial; h4Secondary, h5Secondary, input, inputNumber and buttonDefaultU do not.
            return IncodeTextStyles(
                h2 = TextStyle(fontSize = 28.sp, fontWeight = FontWeight.Bold, lineHeight = 34.sp, color = primary),
                h4 = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.SemiBold, lineHeight = 26.sp, color = primary),
                h4Secondary = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.Normal, lineHeight = 26.sp, color = secondary),
                h5 = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.SemiBold, lineHeight = 24.sp, color = primary),
                h5Secondary = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.Normal, lineHeight = 24.sp, color = secondary),
                paragraphMedium = TextStyle(fontSize = 16.sp, lineHeight = 22.sp, color = primary),
                paragraphSmall = TextStyle(fontSize = 14.sp, lineHeight = 20.sp, color = secondary),
                label = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium, lineHeight = 18.sp, color = colorScheme.inputTextLabelDefault),
                input = TextStyle(fontSize = 16.sp, lineHeight = 22.sp, color = colorScheme.inputTextFieldDefault),
                inputNumber = TextStyle(fontSize = 20.sp, letterSpacing = 4.sp, lineHeight = 26.sp, color = colorScheme.inputTextFieldDefault),
                buttonDefault = button,
                buttonDefaultU = button.copy(textDecoration = TextDecoration.Underline),
            )
        }

        /** The styles for [colorScheme]; the theme config's colours are already in the scheme. */
        @JvmStatic
        fun fromThemeConfig(themeConfig: IncodeThemeConfig, colorScheme: IncodeColorScheme): IncodeTextStyles =
            defaults(colorScheme)
    }
}
