/*
 * Holds the app's two color style specs as fixed values: a dark spec that starts from
 * darkColorScheme() and sets each token group in turn, and a light spec that starts from
 * lightColorScheme() and changes only the gradient pair and brush. lightColors() returns the light
 * spec and darkColors() returns the dark one. Both read the vals when called. Colors are 32-bit
 * ARGB literals, so the top byte is alpha: 0xFF is opaque and 0x00 is fully transparent. Many
 * tokens repeat the same literal instead of referring to each other, so changing one shade means
 * editing every place it appears.
 */
package app.theme2

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import app.ui.colors.StyleSpec
import app.ui.colors.ColorSchemes.darkColorScheme
import app.ui.colors.ColorSchemes.lightColorScheme

/**
 * Both specs are built when the object is first used. Neither val reads the other, so their
 * declaration order does not matter.
 */
internal object ThemeStyles {
    /** The brand's schemes as [theme.Brand] reads them. */
    fun lightColors(): StyleSpec = baseStyle
    /**
     * Returns themeStyle, built from the dark base scheme, while lightColors() returns baseStyle,
     * built from the light base scheme.
     */
    fun darkColors(): StyleSpec = themeStyle

    /**
     * The block runs from brand colors through neutrals, text, surfaces, color families and
     * per-component states, assigning each token on the receiver of modify.
     */
    val themeStyle: StyleSpec = darkColorScheme().modify {
        primary = Color(0xFF2B90FF)
        primaryLight = Color(0xFF99CAFF)
        primaryDark = Color(0xFF003D81)
        secondary = Color(0xFF2B2F51)
        secondaryLight = Color(0xFF808297)
        secondaryDark = Color(0xFF111320)
        // The brush further down repeats this pair as literals, so editing gradientStart or
        // gradientEnd alone leaves the brush unchanged.
        gradientStart = Color(0xFF1F1AFE)
        gradientEnd = Color(0xFF183495)

        // Runs from lightest to darkest, 0xFFBFC1CB at neutral100 down to 0xFF111320 at
        // neutral950. secondary, secondaryLight and secondaryDark repeat neutral600, neutral200
        // and neutral950.
        neutral100 = Color(0xFFBFC1CB)
        neutral200 = Color(0xFF808297)
        neutral300 = Color(0xFF6B6D85)
        neutral400 = Color(0xFF555974)
        neutral500 = Color(0xFF404462)
        neutral600 = Color(0xFF2B2F51)
        neutral700 = Color(0xFF272A49)
        neutral800 = Color(0xFF222641)
        neutral900 = Color(0xFF1E2139)
        neutral950 = Color(0xFF111320)

        // The alpha-only variants keep white but let the background show through: textDisabled
        // uses 0x33, which is 51/255 or about 20% opacity, and textSelection uses 0x0D, which is
        // 13/255 or about 5%.
        textPrimary = Color(0xFFFFFFFF)
        textSecondary = Color(0xFFCED4DB)
        textTertiary = Color(0xFF969DA3)
        textDisabled = Color(0x33FFFFFF)
        // The same dark literal is used for content drawn on bright fills, such as
        // checkboxCheckmark and switchThumbChecked.
        textInverse = Color(0xFF011638)
        textAccent = Color(0xFF2B90FF)
        textMuted = Color(0xFF808297)
        textSelection = Color(0x0DFFFFFF)
        textShadow = Color(0x0D0A0A0A)
        textLink = Color(0xFF64AEFF)
        textLinkPressed = Color(0xFF0070EB)

        // Surfaces reuse the neutral scale: background equals neutral950, surface and card equal
        // neutral900, surfaceSunken equals neutral800 and surfaceElevated equals neutral700.
        background = Color(0xFF111320)
        surface = Color(0xFF1E2139)
        surfaceVariant = Color(0xFF2B2F51)
        surfaceOverlay = Color(0x0DFFFFFF)
        divider = Color(0xFF3C3E40)
        surfaceSelected = Color(0xFF183495)
        outline = Color(0xFF3C3E40)
        // 0x000A0A0A has alpha 0, so any token set to it draws nothing. The button, toggle, chip
        // and tab groups use the same literal for their transparent fills and borders.
        surfaceTransparent = Color(0x000A0A0A)
        scrim = Color(0xFF0A0A0A)
        focusRing = Color(0xFF2B90FF)
        outlineTransparent = Color(0x000A0A0A)
        card = Color(0xFF1E2139)
        surfaceElevated = Color(0xFF272A49)
        surfaceSunken = Color(0xFF222641)
        surfaceAccent = Color(0xFF1F1AFE)
        surfaceHovered = Color(0x1AFFFFFF)
        surfaceInverse = Color(0xFFEAF0F6)
        surfaceFocused = Color(0xFF2B90FF)

        info = Color(0xFF64AEFF)
        infoStrong = Color(0xFF0070EB)
        error = Color(0xFFEA6875)
        errorStrong = Color(0xFFD22839)

        // Each color family pairs a background with a darker pressed background, for example blue
        // 0xFF004EA3 pressed to 0xFF002650, plus a lighter highlight. In every family the border
        // equals the background.
        blueBackground = Color(0xFF004EA3)
        blueBackgroundPressed = Color(0xFF002650)
        blueBorder = Color(0xFF004EA3)
        blueContent = Color(0xFFFFFFFF)
        blueHighlight = Color(0xFF99CAFF)
        blueIcon = Color(0xFFFFFFFF)

        greenBackground = Color(0xFF005D23)
        greenBackgroundPressed = Color(0xFF002E11)
        greenBorder = Color(0xFF005D23)
        greenContent = Color(0xFFFFFFFF)
        greenHighlight = Color(0xFF7FD9A1)
        greenIcon = Color(0xFFFFFFFF)

        // Yellow, orange and gray also set pressed content and pressed icon tokens, all opaque
        // white like their unpressed ones. Blue, green, red and purple set none.
        yellowBackground = Color(0xFF756100)
        yellowBackgroundPressed = Color(0xFF4B3F00)
        yellowBorder = Color(0xFF756100)
        yellowContent = Color(0xFFFFFFFF)
        yellowContentPressed = Color(0xFFFFFFFF)
        yellowHighlight = Color(0xFFFFDC2E)
        yellowIcon = Color(0xFFFFFFFF)
        yellowIconPressed = Color(0xFFFFFFFF)

        orangeBackground = Color(0xFFA44800)
        orangeBackgroundPressed = Color(0xFF692E00)
        orangeBorder = Color(0xFFA44800)
        orangeContent = Color(0xFFFFFFFF)
        orangeContentPressed = Color(0xFFFFFFFF)
        orangeHighlight = Color(0xFFFFB77E)
        orangeIcon = Color(0xFFFFFFFF)
        orangeIconPressed = Color(0xFFFFFFFF)

        redBackground = Color(0xFFA40023)
        redBackgroundPressed = Color(0xFF40020D)
        redBorder = Color(0xFFA40023)
        redContent = Color(0xFFFFFFFF)
        redHighlight = Color(0xFFF198A1)
        redIcon = Color(0xFFFFFFFF)

        grayBackground = Color(0xFF6A6F73)
        grayBackgroundPressed = Color(0xFF2B2D2E)
        grayBorder = Color(0xFF6A6F73)
        grayContent = Color(0xFFFFFFFF)
        grayContentPressed = Color(0xFFFFFFFF)
        grayHighlight = Color(0xFFCED4DB)
        grayIcon = Color(0xFFFFFFFF)
        grayIconPressed = Color(0xFFFFFFFF)

        purpleBackground = Color(0xFF61019B)
        purpleBackgroundPressed = Color(0xFF36005B)
        purpleBorder = Color(0xFF61019B)
        purpleContent = Color(0xFFFFFFFF)
        purpleHighlight = Color(0xFFD4B6FE)
        purpleIcon = Color(0xFFFFFFFF)

        // Filled, tonal and danger buttons share one disabled look: content in white at 0x33
        // (about 20%), fill 0xFF3C3E40 and a transparent border.
        buttonFilledContentDisabled = Color(0x33FFFFFF)
        buttonFilledDisabled = Color(0xFF3C3E40)
        buttonFilledBorderDisabled = Color(0x000A0A0A)

        buttonTonalContentDisabled = Color(0x33FFFFFF)
        buttonTonalDisabled = Color(0xFF3C3E40)
        buttonTonalBorderDisabled = Color(0x000A0A0A)

        buttonTextContent = Color(0xFF64AEFF)
        buttonTextContentPressed = Color(0xFF2B90FF)
        buttonTextContentDisabled = Color(0x33FFFFFF)

        // At rest and when disabled the outlined button has no fill. Pressing it fills it with the
        // blue family's pressed background, 0xFF002650.
        buttonOutlined = Color(0x000A0A0A)
        buttonOutlinedPressed = Color(0xFF002650)
        buttonOutlinedBorder = Color(0xFF005FC8)
        buttonOutlinedDisabled = Color(0x000A0A0A)

        buttonOutlinedContent = Color(0xFF64AEFF)
        buttonOutlinedContentPressed = Color(0xFF2B90FF)
        buttonOutlinedBorderFocused = Color(0xFF005FC8)
        buttonOutlinedContentDisabled = Color(0x1AFFFFFF)

        toggleThumb = Color(0xFF011638)
        toggleThumbDisabled = Color(0xFF969DA3)
        toggleTrack = Color(0x1AFFFFFF)
        toggleTrackPressed = Color(0x33FFFFFF)
        toggleHighlight = Color(0xFFFFDC2E)
        toggleTrackDisabled = Color(0x0DFFFFFF)
        toggleBorderDisabled = Color(0x000A0A0A)
        toggleBorderPressed = Color(0x000A0A0A)
        toggleBorder = Color(0x000A0A0A)
        toggleBorderFocused = Color(0x000A0A0A)

        buttonDangerContentDisabled = Color(0x33FFFFFF)
        buttonDanger = Color(0xFFA40023)
        buttonDangerPressed = Color(0xFF83001C)
        buttonDangerDisabled = Color(0xFF3C3E40)
        buttonDangerBorder = Color(0xFFA40023)
        buttonDangerBorderPressed = Color(0xFF83001C)
        buttonDangerBorderDisabled = Color(0x000A0A0A)

        // Repeats textLink and textLinkPressed.
        buttonPrimary = Color(0xFF64AEFF)
        buttonPrimaryPressed = Color(0xFF0070EB)
        buttonPrimaryDisabled = Color(0xFF3C3E40)

        // Only the pressed fill is visible. The fill at rest, the disabled fill and every border
        // state are transparent.
        buttonSecondary = Color(0x000A0A0A)
        buttonSecondaryPressed = Color(0xFF002650)
        buttonSecondaryDisabled = Color(0x000A0A0A)
        buttonSecondaryBorderDisabled = Color(0x000A0A0A)
        buttonSecondaryBorderPressed = Color(0x000A0A0A)
        buttonSecondaryBorder = Color(0x000A0A0A)
        buttonSecondaryBorderFocused = Color(0x000A0A0A)

        buttonDangerText = Color(0xFFF198A1)
        buttonDangerTextPressed = Color(0xFFF198A1)
        buttonDangerTextDisabled = Color(0x33FFFFFF)

        buttonDangerOutlined = Color(0x000A0A0A)
        buttonDangerOutlinedPressed = Color(0xFF40020D)
        buttonDangerOutlinedContent = Color(0xFFA40023)
        buttonDangerOutlinedDisabled = Color(0x000A0A0A)
        buttonDangerOutlinedBorderDisabled = Color(0x000A0A0A)
        buttonDangerOutlinedBorderPressed = Color(0x000A0A0A)
        buttonDangerOutlinedBorder = Color(0x000A0A0A)
        buttonDangerOutlinedBorderFocused = Color(0x000A0A0A)

        // Hovered, selected and pressed chips share the fill 0xFF183495 (also surfaceSelected and
        // gradientEnd) and the border 0xFF1F1AFE (gradientStart).
        chipBackground = Color(0xFF2B2F51)
        chipBackgroundFocused = Color(0xFF002650)
        chipBackgroundActive = Color(0xFF2B90FF)
        chipBackgroundHovered = Color(0xFF183495)
        chipBackgroundSelected = Color(0xFF183495)
        chipBackgroundPressed = Color(0xFF183495)
        chipBackgroundInactive = Color(0xFF4D5153)
        chipBackgroundDisabled = Color(0xFF3C3E40)
        chipBackgroundSuccess = Color(0xFF31C268)
        chipBackgroundError = Color(0xFFEA6875)

        chipBorder = Color(0xFF272A49)
        chipBorderFocused = Color(0xFF64AEFF)
        chipBorderActive = Color(0xFF64AEFF)
        chipBorderHovered = Color(0xFF1F1AFE)
        chipBorderSelected = Color(0xFF1F1AFE)
        chipBorderPressed = Color(0xFF1F1AFE)
        chipBorderInactive = Color(0xFF4D5153)
        chipBorderDisabled = Color(0x1AFFFFFF)
        chipBorderSuccess = Color(0xFF1BB152)
        chipBorderError = Color(0xFFEB4758)

        chipContent = Color(0x000A0A0A)
        chipContentFocused = Color(0x000A0A0A)
        chipContentActive = Color(0x000A0A0A)
        chipContentHovered = Color(0xFF011638)
        chipContentSelected = Color(0xFF011638)
        chipContentPressed = Color(0xFF011638)
        chipContentInactive = Color(0x000A0A0A)
        chipContentDisabled = Color(0x33FFFFFF)
        chipContentSuccess = Color(0xFF011638)
        chipContentError = Color(0xFF011638)

        // Error states come from the red family: fieldBackgroundError equals redBackgroundPressed
        // and fieldBorderError equals redBackground. fieldBorderActive equals blueBackground.
        fieldBackground = Color(0xFF1E2139)
        fieldBackgroundHovered = Color(0xFF2B2F51)
        fieldBackgroundFocused = Color(0xFF3C3E40)
        fieldBackgroundError = Color(0xFF40020D)
        fieldBackgroundDisabled = Color(0xFF3C3E40)
        fieldBorder = Color(0xFF272A49)
        fieldBorderActive = Color(0xFF004EA3)
        fieldBorderError = Color(0xFFA40023)
        fieldBorderDisabled = Color(0x1AFFFFFF)

        fieldText = Color(0xFFCED4DB)
        fieldPlaceholder = Color(0xFF969DA3)
        fieldTextFocused = Color(0xFF99CAFF)
        fieldTextError = Color(0xFFF198A1)
        fieldTextDisabled = Color(0x33FFFFFF)

        fieldLabel = Color(0xFFFFFFFF)
        fieldLabelFocused = Color(0xFF99CAFF)
        fieldLabelError = Color(0xFFF198A1)
        fieldLabelDisabled = Color(0x33FFFFFF)

        // Each status color repeats a family background: neutral is gray, error is red, warning is
        // orange, info is blue and success is green.
        statusNeutral = Color(0xFF6A6F73)
        statusError = Color(0xFFA40023)
        statusWarning = Color(0xFFA44800)
        statusInfo = Color(0xFF004EA3)
        statusSuccess = Color(0xFF005D23)

        fieldHelper = Color(0xFF969DA3)
        fieldHelperFocused = Color(0xFF99CAFF)
        fieldHelperError = Color(0xFFF198A1)
        fieldHelperDisabled = Color(0x33FFFFFF)

        tooltipTitle = Color(0xFFFFFFFF)
        tooltipIcon = Color(0xFFFFFFFF)
        tooltipAction = Color(0xFFFFFFFF)
        tooltipText = Color(0xFFFFFFFF)
        tooltipBackground = Color(0xFF0A0A0A)

        // switchBorder and checkboxBorder use white at 0x4D, which is 77/255 or about 30% opacity.
        // A checked switch fills both track and border with 0xFF183495.
        switchTrack = Color(0x1AFFFFFF)
        switchBorder = Color(0x4DFFFFFF)
        switchBorderChecked = Color(0xFF183495)
        switchTrackChecked = Color(0xFF183495)
        switchTrackDisabled = Color(0xFF2B2D2E)
        switchThumb = Color(0xFFFFFFFF)
        switchThumbChecked = Color(0xFF011638)

        checkboxCheckmark = Color(0xFF011638)
        checkboxCheckmarkDisabled = Color(0xFF0A0A0A)
        checkboxUnchecked = Color(0x000A0A0A)
        checkboxBorder = Color(0x4DFFFFFF)
        checkboxCheckedHovered = Color(0xFF64AEFF)
        checkboxChecked = Color(0xFF2B90FF)
        checkboxDisabled = Color(0xFF2B2D2E)

        actionTextHovered = Color(0xFFFFFFFF)
        actionTextPressed = Color(0xFF0070EB)
        actionText = Color(0xFF64AEFF)

        tabContentHovered = Color(0xFF969DA3)
        tabContentPressed = Color(0xFF969DA3)
        tabContent = Color(0xFF969DA3)

        tabIndicatorHovered = Color(0x000A0A0A)
        tabIndicatorPressed = Color(0xFF0070EB)
        tabIndicator = Color(0xFF64AEFF)

        tabBackgroundHovered = Color(0x000A0A0A)
        tabBackgroundPressed = Color(0x000A0A0A)
        tabBackground = Color(0x000A0A0A)

        tabSelectedContentHovered = Color(0xFFFFFFFF)
        tabSelectedContentPressed = Color(0xFF0070EB)
        tabSelectedContent = Color(0xFF64AEFF)

        iconButtonIconHovered = Color(0x000A0A0A)
        iconButtonIconPressed = Color(0xFFEAF0F6)
        iconButtonIcon = Color(0xFFEAF0F6)

        iconButtonBackgroundHovered = Color(0x000A0A0A)
        iconButtonBackgroundPressed = Color(0x000A0A0A)
        iconButtonBackground = Color(0x000A0A0A)

        brush =
            Brush.linearGradient(
                colors = listOf(Color(0xFF1F1AFE), Color(0xFF183495)),
                start = Offset.Zero,
                end = Offset.Infinite
            )
        // Fades from transparent into the surface color, horizontally and vertically
        horizontalFade =
            Brush.linearGradient(
                colors = listOf(Color(0x000A0A0A), Color(0xFF1E2139)),
                start = Offset.Zero,
                end = Offset(Float.POSITIVE_INFINITY, 0f)
            )
        // Compose stretches an infinite end coordinate to the edge of the drawn area. This fade
        // therefore runs top to bottom, while horizontalFade, which ends at Offset(infinity, 0),
        // runs left to right. Both fades end on the surface literal, so they must change with
        // surface and card.
        verticalFade =
            Brush.linearGradient(
                colors = listOf(Color(0x000A0A0A), Color(0xFF1E2139)),
                start = Offset.Zero,
                end = Offset(0f, Float.POSITIVE_INFINITY)
            )
    }

    /**
     * The light spec keeps the light base scheme and replaces only the gradient pair and brush.
     * The dark brush ends at Offset.Infinite and so runs corner to corner, while this one runs top
     * to bottom.
     */
    val baseStyle: StyleSpec =
        lightColorScheme().modify {
            // The brush below repeats these two literals, so both places must change together.
            gradientStart = Color(0xFF004AAA)
            gradientEnd = Color(0xFF001C55)
            brush =
                Brush.linearGradient(
                    colors = listOf(Color(0xFF004AAA), Color(0xFF001C55)),
                    start = Offset.Zero,
                    end = Offset(0f, Float.POSITIVE_INFINITY)
                )
        }

}
