/*
 * Declares the colour roles SDK screens paint with; since every role is abstract, each subclass of
 * this sealed class must give a Color for all of them, and the isDark flag from its constructor
 * only picks which Material builder toMaterial calls. Screens can read roles directly, while
 * Material components get a subset of them through toMaterial. IncodeTextStyles.defaults also
 * colours its styles from the body text and input roles here, so a subclass's choices reach the
 * typography too.
 */
package com.telrofen.welcome_sdk.commons.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.graphics.Color

/**
 * Semantic colours of the SDK screens, taken from an [IncodeColorPalette]: the light scheme and
 * the dark scheme pick different palette shades for the same role.
 */
sealed class IncodeColorScheme(val colorPalette: IncodeColorPalette, private val isDark: Boolean) {
    abstract val borderBrand500: Color
    abstract val borderNeutral: Color
    abstract val borderNeutral100: Color
    abstract val borderStatusNegativeStatic: Color
    abstract val borderStatusPositiveStatic: Color
    /**
     * Becomes Material primary in toMaterial, so Material controls share the SDK's primary button
     * fill.
     */
    abstract val buttonPrimarySurfaceDefault: Color
    abstract val buttonPrimarySurfaceDisabled: Color
    abstract val buttonPrimarySurfaceHover: Color
    abstract val buttonPrimarySurfacePressed: Color
    /**
     * Becomes Material onPrimary, the colour drawn on top of buttonPrimarySurfaceDefault.
     */
    abstract val buttonPrimaryTextDefault: Color
    abstract val buttonPrimaryTextDisabled: Color
    abstract val buttonSecondaryBorderDefault: Color
    abstract val buttonSecondaryBorderDisabled: Color
    abstract val buttonSecondaryBorderHover: Color
    abstract val buttonSecondaryBorderPressed: Color
    abstract val buttonSecondarySurfaceDefault: Color
    abstract val buttonSecondarySurfaceDisabled: Color
    abstract val buttonSecondarySurfaceHover: Color
    abstract val buttonSecondarySurfacePressed: Color
    abstract val buttonSecondaryTextDefault: Color
    abstract val buttonSecondaryTextDisabled: Color
    abstract val buttonTertiaryTextDefault: Color
    abstract val buttonTertiaryTextDisabled: Color
    abstract val iconNeutral: Color
    abstract val iconNeutral800: Color
    abstract val iconPrimary: Color
    abstract val iconSecondary: Color
    abstract val iconStatusNegative: Color
    abstract val iconStatusPositive: Color
    abstract val iconStatusWarning: Color
    abstract val inputBorderActive: Color
    abstract val inputBorderDefault: Color
    abstract val inputBorderDisabled: Color
    abstract val inputBorderNegative: Color
    abstract val inputIconDefault: Color
    abstract val inputSurfaceActive: Color
    abstract val inputSurfaceDefault: Color
    abstract val inputSurfaceDisabled: Color
    abstract val inputSurfaceNegative: Color
    /**
     * Colour of both the input and inputNumber default text styles.
     */
    abstract val inputTextFieldDefault: Color
    abstract val inputTextFieldDisabled: Color
    abstract val inputTextFieldPlaceholder: Color
    abstract val inputTextHelperDefault: Color
    abstract val inputTextHelperDisabled: Color
    /**
     * Colour of the label style in the default text styles.
     */
    abstract val inputTextLabelDefault: Color
    abstract val inputTextLabelDisabled: Color
    abstract val linkTextDefault: Color
    abstract val spinnerSurfacePrimary: Color
    abstract val spinnerSurfaceSecondary: Color
    abstract val spinnerTextSubtitle: Color
    abstract val spinnerTextTitle: Color
    abstract val surfaceBrand: Color
    abstract val surfaceBrand50: Color
    abstract val surfaceBrand500Static: Color
    abstract val surfaceNeutralDark: Color
    /**
     * Used for both Material background and surface, in the light and the dark scheme alike.
     */
    abstract val surfaceNeutralLight: Color
    abstract val surfaceSecondary: Color
    abstract val surfaceSecondary100: Color
    abstract val surfaceSecondary50: Color
    abstract val surfaceSecondary500: Color
    abstract val surfaceStatusPositive: Color
    abstract val surfaceStatusSoftNegative: Color
    abstract val surfaceStatusSoftPositive: Color
    /**
     * Material onBackground and onSurface, and the colour of h2, h4, h5 and paragraphMedium in the
     * default text styles.
     */
    abstract val textBodyPrimary: Color
    /**
     * Colour of h4Secondary, h5Secondary and paragraphSmall in the default text styles.
     */
    abstract val textBodySecondary: Color
    abstract val textBrandAccent: Color
    /**
     * Becomes Material error.
     */
    abstract val textStatusNegative: Color

    /** The Material 3 scheme matching these roles, for Material components inside the screens. */
    fun toMaterial(): ColorScheme = if (isDark) {
        // Both branches pass the same seven roles; only the Material roles left unset, such as
        // secondary or outline, differ, taking darkColorScheme's defaults instead of
        // lightColorScheme's.
        darkColorScheme(primary = buttonPrimarySurfaceDefault, onPrimary = buttonPrimaryTextDefault, background = surfaceNeutralLight, onBackground = textBodyPrimary, surface = surfaceNeutralLight, onSurface = textBodyPrimary, error = textStatusNegative)
    } else {
        // Material components that draw an unmapped role here show stock light colours, not this
        // palette.
        lightColorScheme(primary = buttonPrimarySurfaceDefault, onPrimary = buttonPrimaryTextDefault, background = surfaceNeutralLight, onBackground = textBodyPrimary, surface = surfaceNeutralLight, onSurface = textBodyPrimary, error = textStatusNegative)
    }
}
