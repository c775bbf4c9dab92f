/*
 * Supplies the app's two colour schemes. The light scheme is the library's stock light scheme,
 * unchanged. The dark scheme starts from the stock dark scheme, and configureColors overrides most
 * of its tokens with fixed colours. The object builds both schemes once, on first access, and the
 * accessor functions return those same stored instances to every caller. configureColors only
 * calls setters on the builder it is given, ending with two gradient brushes, and it runs just
 * once, while modifiedScheme is being initialised.
 */
package app.theme2

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import app.ui.colors.ColorSchemeBuilder
import app.ui.colors.ColorSchemes
import app.ui.colors.StyleSpec

/**
 * As a Kotlin object, its properties are built from top to bottom on first access to any member.
 * So baseScheme and modifiedScheme already exist before lightColors or darkColors can return them.
 */
object ThemeColors {
    /** The brand's schemes as [theme.Brand] reads them. */
    fun lightColors(): StyleSpec = baseScheme
    /**
     * Returns the stored dark scheme instead of building a new one. Changes in configureColors
     * therefore take effect only through modifiedScheme's one-time initialisation.
     */
    fun darkColors(): StyleSpec = modifiedScheme


    /**
     * The stock light scheme with no overrides; lightColors hands it out as is.
     */
    val baseScheme: StyleSpec = ColorSchemes.lightColorScheme()
    /**
     * The lambda passes its receiver to configureColors, so every setter there acts on the scheme
     * derived from the stock dark one. Tokens that configureColors doesn't set keep their stock
     * dark values.
     */
    val modifiedScheme: StyleSpec = ColorSchemes.darkColorScheme().modify { configureColors(this) }

    // Overrides applied on top of the dark scheme.
    private fun configureColors(builder: ColorSchemeBuilder) {
        // Colour literals are ARGB, with the top byte as alpha. 0xFFFFFFFF is opaque white.
        builder.setTextPrimary(Color(0xFFFFFFFF))
        builder.setTextSecondary(Color(0xFFCED4DB))
        builder.setTextTertiary(Color(0xFF969DA3))
        // The alpha byte 0x33 is 51 of 255, so disabled text is white at about 20% opacity. The
        // same 0x33FFFFFF value marks disabled content in many controls below.
        builder.setTextDisabled(Color(0x33FFFFFF))
        builder.setTextInverse(Color(0xFF011638))
        builder.setTextSubtle(Color(0xFFC6D3E1))
        // Alpha 0x0D is 13 of 255, so this is white at about 5% opacity. The hover background
        // below uses the same value.
        builder.setTextFaint(Color(0x0DFFFFFF))
        builder.setTextShadow(Color(0x0D0A0A0A))
        // The link colour 0xFF64AEFF recurs as the accent for text, borders, the primary button,
        // switch and toggle tracks, checkbox fills and input borders. Changing the accent means
        // editing each of those lines.
        builder.setTextLink(Color(0xFF64AEFF))
        builder.setTextLinkPressed(Color(0xFF0070EB))

        // The primary surface below repeats this value, and the secondary background repeats the
        // secondary surface. The two pairs should be changed together.
        builder.setBackgroundPrimary(Color(0xFF0A0A0A))
        builder.setSurfaceSecondary(Color(0xFF1C1D1D))
        builder.setSurfaceTertiary(Color(0xFF2B2D2E))
        builder.setBackgroundHover(Color(0x0DFFFFFF))
        builder.setSurfacePressed(Color(0xFF3C3E40))
        builder.setBackgroundSelected(Color(0xFF3C3E40))
        // 0x0A0A0A has only six hex digits, so its alpha byte is zero and Color draws it fully
        // transparent. The same literal recurs in many button, input, checkbox and gradient slots
        // below, and each of those draws nothing visible.
        builder.setSurfaceTransparent(Color(0x0A0A0A))
        builder.setSurfacePrimary(Color(0xFF0A0A0A))
        builder.setBackgroundTransparent(Color(0x0A0A0A))
        builder.setBackgroundSecondary(Color(0xFF1C1D1D))

        builder.setBorderStrong(Color(0xFF6A6F73))
        builder.setBorderDefault(Color(0xFF4D5153))
        builder.setBorderAccent(Color(0xFF64AEFF))
        builder.setBorderSubtle(Color(0x1AFFFFFF))
        builder.setBorderInverse(Color(0xFFEAF0F6))

        builder.setTextAccent(Color(0xFF64AEFF))
        builder.setTextAccentPressed(Color(0xFF0070EB))
        builder.setTextError(Color(0xFFEA6875))
        builder.setTextErrorStrong(Color(0xFFD22839))

        // Each palette hue comes as a set: base, dark, container and light shades, plus on-colours
        // for content drawn over them. In this scheme the container equals the base and every
        // on-colour is white.
        builder.setBlue(Color(0xFF004EA3))
        builder.setBlueDark(Color(0xFF002650))
        builder.setBlueContainer(Color(0xFF004EA3))
        builder.setOnBlue(Color(0xFFFFFFFF))
        builder.setBlueLight(Color(0xFF99CAFF))
        builder.setOnBlueContainer(Color(0xFFFFFFFF))

        builder.setGreen(Color(0xFF005D23))
        builder.setGreenDark(Color(0xFF002E11))
        builder.setGreenContainer(Color(0xFF005D23))
        builder.setOnGreen(Color(0xFFFFFFFF))
        builder.setGreenLight(Color(0xFF7FD9A1))
        builder.setOnGreenContainer(Color(0xFFFFFFFF))

        // Yellow, orange and gray also set on-colours for their dark and light shades. Blue,
        // green, red and purple don't, so theirs keep the stock dark values.
        builder.setYellow(Color(0xFF756100))
        builder.setYellowDark(Color(0xFF4B3F00))
        builder.setYellowContainer(Color(0xFF756100))
        builder.setOnYellow(Color(0xFFFFFFFF))
        builder.setOnYellowDark(Color(0xFFFFFFFF))
        builder.setYellowLight(Color(0xFFFFDC2E))
        builder.setOnYellowContainer(Color(0xFFFFFFFF))
        builder.setOnYellowLight(Color(0xFFFFFFFF))

        builder.setOrange(Color(0xFFA44800))
        builder.setOrangeDark(Color(0xFF692E00))
        builder.setOrangeContainer(Color(0xFFA44800))
        builder.setOnOrange(Color(0xFFFFFFFF))
        builder.setOnOrangeDark(Color(0xFFFFFFFF))
        builder.setOrangeLight(Color(0xFFFFB77E))
        builder.setOnOrangeContainer(Color(0xFFFFFFFF))
        builder.setOnOrangeLight(Color(0xFFFFFFFF))

        // The red base value is reused for the danger button background and border, the error
        // status, the chip error border and the danger text button focus ring.
        builder.setRed(Color(0xFFA40023))
        builder.setRedDark(Color(0xFF40020D))
        builder.setRedContainer(Color(0xFFA40023))
        builder.setOnRed(Color(0xFFFFFFFF))
        builder.setRedLight(Color(0xFFF198A1))
        builder.setOnRedContainer(Color(0xFFFFFFFF))

        builder.setGray(Color(0xFF6A6F73))
        builder.setGrayDark(Color(0xFF2B2D2E))
        builder.setGrayContainer(Color(0xFF6A6F73))
        builder.setOnGray(Color(0xFFFFFFFF))
        builder.setOnGrayDark(Color(0xFFFFFFFF))
        builder.setGrayLight(Color(0xFFCED4DB))
        builder.setOnGrayContainer(Color(0xFFFFFFFF))
        builder.setOnGrayLight(Color(0xFFFFFFFF))

        builder.setPurple(Color(0xFF61019B))
        builder.setPurpleDark(Color(0xFF36005B))
        builder.setPurpleContainer(Color(0xFF61019B))
        builder.setOnPurple(Color(0xFFFFFFFF))
        builder.setPurpleLight(Color(0xFFD4B6FE))
        builder.setOnPurpleContainer(Color(0xFFFFFFFF))

        builder.setOutlinedButtonBorderDisabled(Color(0x33FFFFFF))
        builder.setOutlinedButtonBorder(Color(0xFF3C3E40))
        builder.setOutlinedButtonBackground(Color(0x0A0A0A))
        builder.setIconButtonBorderDisabled(Color(0x33FFFFFF))
        builder.setIconButtonBorder(Color(0xFF3C3E40))
        builder.setIconButtonBackground(Color(0x0A0A0A))

        // The pressed shade 0xFF2B90FF is shared with pressed secondary button content, pressed
        // switch and toggle tracks, and the active input background.
        builder.setPrimaryButtonBackground(Color(0xFF64AEFF))
        builder.setPrimaryButtonBackgroundPressed(Color(0xFF2B90FF))
        builder.setPrimaryButtonBackgroundDisabled(Color(0x33FFFFFF))

        // The secondary button keeps the same border 0xFF005FC8 when pressed. Only its background
        // and content change on press.
        builder.setSecondaryButtonBackground(Color(0x0A0A0A))
        builder.setSecondaryButtonBackgroundPressed(Color(0xFF002650))
        builder.setSecondaryButtonBorder(Color(0xFF005FC8))
        builder.setSecondaryButtonBackgroundDisabled(Color(0x0A0A0A))

        builder.setSecondaryButtonContent(Color(0xFF64AEFF))
        builder.setSecondaryButtonContentPressed(Color(0xFF2B90FF))
        builder.setSecondaryButtonBorderPressed(Color(0xFF005FC8))
        builder.setSecondaryButtonBorderDisabled(Color(0x1AFFFFFF))

        builder.setTertiaryButtonContentDisabled(Color(0x33FFFFFF))
        builder.setTertiaryButtonBackground(Color(0x0A0A0A))
        builder.setTertiaryButtonBorder(Color(0xFF005FC8))
        builder.setTertiaryButtonBackgroundPressed(Color(0x0A0A0A))
        builder.setTertiaryButtonBackgroundHover(Color(0x0A0A0A))
        builder.setTertiaryButtonBorderDisabled(Color(0x1AFFFFFF))

        // On press, both the danger button's background and its border darken from 0xFFA40023 to
        // 0xFF83001C. When disabled, it gets an opaque gray background and a transparent border.
        builder.setDangerButtonContentDisabled(Color(0x33FFFFFF))
        builder.setDangerButtonBackground(Color(0xFFA40023))
        builder.setDangerButtonBackgroundPressed(Color(0xFF83001C))
        builder.setDangerButtonBackgroundDisabled(Color(0xFF3C3E40))
        builder.setDangerButtonBorder(Color(0xFFA40023))
        builder.setDangerButtonBorderPressed(Color(0xFF83001C))
        builder.setDangerButtonBorderDisabled(Color(0x0A0A0A))

        // Text buttons keep a transparent background, border and hover state. Only the content
        // colour changes, and the pressed background becomes the blue-dark shade 0xFF002650.
        builder.setTextButtonContent(Color(0xFF64AEFF))
        builder.setTextButtonContentPressed(Color(0xFF0070EB))
        builder.setTextButtonContentDisabled(Color(0xFF3C3E40))
        builder.setTextButtonBackground(Color(0x0A0A0A))

        builder.setTextButtonBackgroundPressed(Color(0xFF002650))
        builder.setTextButtonBackgroundHover(Color(0x0A0A0A))

        builder.setTextButtonBorder(Color(0x0A0A0A))
        builder.setTextButtonBorderPressed(Color(0x0A0A0A))
        builder.setTextButtonBackgroundDisabled(Color(0x0A0A0A))
        builder.setTextButtonBorderHover(Color(0x0A0A0A))

        // The danger text button's content stays the light red shade when pressed. The press shows
        // only through its background, which turns the red-dark shade.
        builder.setDangerTextButtonContent(Color(0xFFF198A1))
        builder.setDangerTextButtonContentPressed(Color(0xFFF198A1))
        builder.setDangerTextButtonContentDisabled(Color(0x33FFFFFF))
        builder.setDangerTextButtonBackground(Color(0x0A0A0A))

        builder.setDangerTextButtonBackgroundPressed(Color(0xFF40020D))
        builder.setDangerTextButtonFocusRing(Color(0xFFA40023))
        builder.setDangerTextButtonBackgroundHover(Color(0x0A0A0A))
        builder.setDangerTextButtonBorder(Color(0x0A0A0A))
        builder.setDangerTextButtonBorderPressed(Color(0x0A0A0A))
        builder.setDangerTextButtonBackgroundDisabled(Color(0x0A0A0A))
        builder.setDangerTextButtonBorderHover(Color(0x0A0A0A))

        // Input states are set as three parallel families: background, border and outline. Each
        // family has default, focused, active, hover, selected, pressed, read-only, disabled,
        // success and error values, so keep the three families in step when editing one.
        builder.setInputBackground(Color(0xFF1C1D1D))
        builder.setInputBackgroundFocused(Color(0xFF002650))
        builder.setInputBackgroundActive(Color(0xFF2B90FF))

        builder.setInputBackgroundHover(Color(0xFF64AEFF))
        builder.setInputBackgroundSelected(Color(0xFF99CAFF))
        builder.setInputBackgroundPressed(Color(0xFF99CAFF))

        builder.setInputBackgroundReadOnly(Color(0xFF4D5153))
        builder.setInputBackgroundDisabled(Color(0xFF3C3E40))

        builder.setInputBackgroundSuccess(Color(0xFF31C268))
        builder.setInputBackgroundError(Color(0xFFEA6875))

        builder.setInputBorder(Color(0xFF6A6F73))
        builder.setInputBorderFocused(Color(0xFF64AEFF))
        builder.setInputBorderActive(Color(0xFF64AEFF))

        builder.setInputBorderHover(Color(0xFF64AEFF))
        builder.setInputBorderSelected(Color(0xFF99CAFF))
        builder.setInputBorderPressed(Color(0xFF99CAFF))
        builder.setInputBorderReadOnly(Color(0xFF4D5153))
        builder.setInputBorderDisabled(Color(0x1AFFFFFF))

        builder.setInputBorderSuccess(Color(0xFF1BB152))
        builder.setInputBorderError(Color(0xFFEB4758))

        // Outlines are transparent at rest and when focused, active or read-only. For hover,
        // selected, pressed, success and error they take 0xFF011638, the same value as the inverse
        // text colour.
        builder.setInputOutline(Color(0x0A0A0A))
        builder.setInputOutlineFocused(Color(0x0A0A0A))
        builder.setInputOutlineActive(Color(0x0A0A0A))

        builder.setInputOutlineHover(Color(0xFF011638))
        builder.setInputOutlineSelected(Color(0xFF011638))
        builder.setInputOutlinePressed(Color(0xFF011638))

        builder.setInputOutlineReadOnly(Color(0x0A0A0A))

        builder.setInputOutlineDisabled(Color(0x33FFFFFF))

        builder.setInputOutlineSuccess(Color(0xFF011638))
        builder.setInputOutlineError(Color(0xFF011638))

        // Chip colours reuse the dark surface ramp 0xFF1C1D1D, 0xFF2B2D2E and 0xFF3C3E40. Hover
        // and pressed share the top step of that ramp.
        builder.setChipBackground(Color(0xFF1C1D1D))
        builder.setChipBackgroundSelected(Color(0xFF2B2D2E))
        builder.setChipBackgroundHover(Color(0xFF3C3E40))
        builder.setChipBackgroundError(Color(0xFF40020D))
        builder.setChipBackgroundPressed(Color(0xFF3C3E40))

        builder.setChipBorder(Color(0xFF6A6F73))
        builder.setChipBackgroundActive(Color(0xFF004EA3))

        builder.setChipBorderError(Color(0xFFA40023))
        builder.setChipBorderDisabled(Color(0x1AFFFFFF))

        // Chip text, icon and error tones reuse the gray-light, tertiary-text, blue-light and
        // red-light values set above.
        builder.setChipText(Color(0xFFCED4DB))
        builder.setChipTextSecondary(Color(0xFF969DA3))
        builder.setChipTextActive(Color(0xFF99CAFF))

        builder.setChipTextError(Color(0xFFF198A1))
        builder.setChipTextDisabled(Color(0x33FFFFFF))

        builder.setChipLeadingIcon(Color(0xFFFFFFFF))
        builder.setChipLeadingIconActive(Color(0xFF99CAFF))

        builder.setChipLeadingIconError(Color(0xFFF198A1))
        builder.setChipLeadingIconDisabled(Color(0x33FFFFFF))

        // Each status colour reuses a base palette hue: neutral is gray, error is red, warning is
        // orange, info is blue and success is green.
        builder.setStatusNeutral(Color(0xFF6A6F73))
        builder.setStatusError(Color(0xFFA40023))

        builder.setStatusWarning(Color(0xFFA44800))
        builder.setStatusInfo(Color(0xFF004EA3))
        builder.setStatusSuccess(Color(0xFF005D23))

        builder.setChipTrailingIcon(Color(0xFF969DA3))
        builder.setChipTrailingIconActive(Color(0xFF99CAFF))
        builder.setChipTrailingIconError(Color(0xFFF198A1))
        builder.setChipTrailingIconDisabled(Color(0x33FFFFFF))

        // The switch and toggle token sets mirror each other. The difference is that the switch's
        // off track is white at alpha 0x1A (about 10%), while the toggle's off track is fully
        // transparent.
        builder.setSwitchThumbOn(Color(0xFFFFFFFF))
        builder.setSwitchThumbOff(Color(0xFFFFFFFF))
        builder.setSwitchThumbBorder(Color(0xFF011638))
        builder.setSwitchIconOn(Color(0xFF011638))
        builder.setSwitchIconOff(Color(0xFF0A0A0A))

        builder.setSwitchTrackOff(Color(0x1AFFFFFF))
        builder.setSwitchThumbDisabled(Color(0x4DFFFFFF))
        builder.setSwitchTrackOn(Color(0xFF64AEFF))

        builder.setSwitchTrackPressed(Color(0xFF2B90FF))
        builder.setSwitchTrackDisabled(Color(0xFF2B2D2E))

        builder.setToggleThumb(Color(0xFFFFFFFF))
        builder.setToggleThumbBorder(Color(0xFF011638))
        builder.setToggleIconOn(Color(0xFF011638))
        builder.setToggleIconOff(Color(0xFF0A0A0A))

        builder.setToggleTrackOff(Color(0x0A0A0A))
        builder.setToggleThumbDisabled(Color(0x4DFFFFFF))
        builder.setToggleTrackOn(Color(0xFF64AEFF))

        builder.setToggleTrackPressed(Color(0xFF2B90FF))
        builder.setToggleTrackDisabled(Color(0xFF2B2D2E))

        // Checkbox tokens cover the checked and unchecked states, each with hover and disabled
        // variants, plus an indeterminate state. Every state sets a mark, a border and a fill.
        builder.setCheckboxCheckedHoverMark(Color(0xFFFFFFFF))

        builder.setCheckboxCheckedHoverBorder(Color(0xFF0070EB))
        builder.setCheckboxCheckedHoverFill(Color(0xFF64AEFF))
        builder.setCheckboxCheckedDisabledMark(Color(0xFF969DA3))
        builder.setCheckboxCheckedDisabledBorder(Color(0xFF969DA3))
        builder.setCheckboxCheckedDisabledFill(Color(0xFF969DA3))
        builder.setCheckboxIndeterminateMark(Color(0x0A0A0A))
        builder.setCheckboxIndeterminateBorder(Color(0xFF0070EB))
        builder.setCheckboxIndeterminateFill(Color(0xFF64AEFF))

        builder.setCheckboxUncheckedDisabledMark(Color(0x0A0A0A))
        builder.setCheckboxUncheckedDisabledBorder(Color(0x0A0A0A))
        builder.setCheckboxUncheckedDisabledFill(Color(0x0A0A0A))

        builder.setCheckboxCheckedMark(Color(0xFFFFFFFF))
        builder.setCheckboxCheckedBorder(Color(0xFF0070EB))
        builder.setCheckboxCheckedFill(Color(0xFF64AEFF))

        builder.setCheckboxUncheckedHoverMark(Color(0x0A0A0A))
        builder.setCheckboxUncheckedHoverBorder(Color(0xFFEAF0F6))
        builder.setCheckboxUncheckedHoverFill(Color(0xFFEAF0F6))

        builder.setCheckboxUncheckedMark(Color(0x0A0A0A))

        builder.setCheckboxUncheckedBorder(Color(0xFF6A6F73))
        builder.setCheckboxUncheckedFill(Color(0x0A0A0A))

        // Both gradients run from the transparent literal to 0xFF1C1D1D. An end offset of
        // Float.POSITIVE_INFINITY makes Compose stretch the gradient across the full width of the
        // drawn area.
        builder.setBackgroundGradientHorizontal(
            Brush.linearGradient(listOf(Color(0x0A0A0A), Color(0xFF1C1D1D)), Offset.Zero, Offset(Float.POSITIVE_INFINITY, 0.0f))
        )
        // Same colour stops as the horizontal gradient, but with an infinite y end offset, so it
        // spans the full height instead.
        builder.setBackgroundGradientVertical(
            Brush.linearGradient(listOf(Color(0x0A0A0A), Color(0xFF1C1D1D)), Offset.Zero, Offset(0.0f, Float.POSITIVE_INFINITY))
        )
    }
}
