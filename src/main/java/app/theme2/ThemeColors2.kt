/*
 * Builds two fixed color specs, one for the light look and one for the dark look. Each starts from
 * a base scheme in ColorSchemes and passes it to modify with a block of setter calls on the
 * receiver. The light block sets only nineteen link, accent, secondary-button and tab slots. The
 * dark block sets a long run of slots, from backgrounds and text through color families, buttons,
 * inputs, chips, checkboxes, switches and tabs, and ends with three gradient brushes. Both specs
 * are built once, when ThemeColors2 is first used, and lightColors and darkColors return those
 * stored instances.
 */
package app.theme2

import app.ui.colors.StyleSpec
import app.ui.colors.ColorSchemes

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * Both vals are evaluated in declaration order during the object's one-time initialization, which
 * the JVM runs under its class-init lock, so concurrent first access still yields a single pair of
 * specs.
 */
internal object ThemeColors2 {
    /** The brand's schemes as [theme.Brand] reads them. */
    fun lightColors(): StyleSpec = lightSpec
    /**
     * Like lightColors, this returns the stored val rather than building a spec, so repeated calls
     * give the same reference and reading darkSpec directly is equivalent.
     */
    fun darkColors(): StyleSpec = darkSpec

    // Light scheme: the base light colors with blue links and tabs
    val lightSpec: app.ui.colors.StyleSpec = ColorSchemes.lightColorScheme().modify {
        // link, accent, all seven colored links and the pressed tab text, indicator and label
        // below get this same value, each as its own literal, so keeping them in step means
        // editing every call.
        this.link(Color(4278210211L))
        // linkPressed and accentPressed share one value, and the selected tab slots at the end of
        // this block use a different one.
        this.linkPressed(Color(4278205825L))
        this.accent(Color(4278210211L))
        this.accentPressed(Color(4278205825L))
        this.blueLink(Color(4278210211L))
        this.greenLink(Color(4278210211L))
        this.yellowLink(Color(4278210211L))
        this.orangeLink(Color(4278210211L))
        this.redLink(Color(4278210211L))
        this.grayLink(Color(4278210211L))
        this.purpleLink(Color(4278210211L))
        // Only the secondary button's text and background are set for light; its border and
        // disabled slots are not set in this block.
        this.secondaryButtonText(Color(4289771455L))
        this.secondaryButtonBackground(Color(4293587190L))
        this.tabTextPressed(Color(4278210211L))
        // The selected tab value here is the same number the dark spec uses for linkPressed and
        // its pressed tab slots.
        this.tabTextSelected(Color(4278218987L))
        this.tabIndicatorPressed(Color(4278210211L))
        this.tabIndicatorSelected(Color(4278218987L))
        this.tabLabelPressed(Color(4278210211L))
        this.tabLabelSelected(Color(4278218987L))
    }
    /**
     * Dark scheme: the slots run in groups, first base backgrounds, text and surfaces, then
     * per-color families, then component slots, then brushes. Many values recur across groups as
     * separate literals, and the notes below list which slots must change together.
     */
    val darkSpec: app.ui.colors.StyleSpec = ColorSchemes.darkColorScheme().modify {
        // These two values are also the stops of backgroundGradient at the end, in this order, so
        // the gradient runs from the secondary background to the primary one.
        this.backgroundSecondary(Color(4281019694L))
        this.backgroundPrimary(Color(4278848010L))
        // The same value is used for every OnBackground and OnBackgroundSecondary slot, the
        // colored links, the yellow, orange and gray icons, checkboxMark, the switch and toggle
        // thumbs, tabText and tabLabel.
        this.textPrimary(Color(4294967295L))
        this.textSecondary(Color(4291744987L))
        this.textTertiary(Color(4288060835L))
        // Literals without L use Compose's Color(Int) overload, and both overloads read the bits
        // as alpha, red, green, blue. This value recurs in every text, label, mark and helper slot
        // whose name ends in Disabled.
        this.textDisabled(Color(872415231))
        this.textInverse(Color(4278261304L))
        this.textMuted(Color(4291220449L))
        this.overlayLight(Color(234881023))
        this.overlayDark(Color(218761738))
        this.link(Color(4281045247L))
        this.linkPressed(Color(4278218987L))
        this.surfacePrimary(Color(4278848010L))
        this.surfaceSecondary(Color(4280032541L))
        this.surfaceTertiary(Color(4281019694L))
        this.surfaceOverlay(Color(234881023))
        this.surfaceHighlight(Color(4282138176L))
        this.surfacePressed(Color(4282138176L))
        // This value, also used by surfaceScrim, fills most resting and border slots of the ghost,
        // tertiary and danger-outline buttons, chips, the toggle track and tabs, and is the start
        // stop of both fades. Call it the fade-start value below.
        this.surfaceTransparent(Color(657930))
        this.surfaceElevated(Color(4278848010L))
        this.surfaceScrim(Color(657930))
        this.surfaceCard(Color(4280032541L))
        this.borderPrimary(Color(4285165427L))
        this.borderSecondary(Color(4283257171L))
        this.borderFocused(Color(4284788479L))
        // borderSubtle's value is reused for the disabled borders of the accent and ghost buttons,
        // the outlined input and the checkbox, and for switchTrack.
        this.borderSubtle(Color(452984831))
        this.borderInverse(Color(4293587190L))
        this.accent(Color(4281045247L))
        this.accentPressed(Color(4278218987L))
        this.error(Color(4293552245L))
        this.errorPressed(Color(4291962937L))
        // Each family sets Background, BackgroundPressed, Border, OnBackground, Text and Link, and
        // yellow, orange and gray add OnBackgroundSecondary and Icon. Border repeats Background in
        // every family, and the badge of that color, where one exists, repeats it again.
        this.blueBackground(Color(4278210211L))
        this.blueBackgroundPressed(Color(4278199888L))
        this.blueBorder(Color(4278210211L))
        this.blueOnBackground(Color(4294967295L))
        this.blueText(Color(4288269055L))
        this.blueLink(Color(4294967295L))
        this.greenBackground(Color(4278213923L))
        this.greenBackgroundPressed(Color(4278201873L))
        this.greenBorder(Color(4278213923L))
        this.greenOnBackground(Color(4294967295L))
        this.greenText(Color(4286568865L))
        this.greenLink(Color(4294967295L))
        this.yellowBackground(Color(4285882624L))
        this.yellowBackgroundPressed(Color(4283121408L))
        this.yellowBorder(Color(4285882624L))
        this.yellowOnBackground(Color(4294967295L))
        this.yellowOnBackgroundSecondary(Color(4294967295L))
        this.yellowText(Color(4294958126L))
        this.yellowIcon(Color(4294967295L))
        this.yellowLink(Color(4294967295L))
        this.orangeBackground(Color(4288956416L))
        this.orangeBackgroundPressed(Color(4285083136L))
        this.orangeBorder(Color(4288956416L))
        this.orangeOnBackground(Color(4294967295L))
        this.orangeOnBackgroundSecondary(Color(4294967295L))
        this.orangeText(Color(4294948734L))
        this.orangeIcon(Color(4294967295L))
        this.orangeLink(Color(4294967295L))
        // redBackground feeds dangerButtonBackground and its border, dangerOutlineButtonBorder,
        // checkboxBorderError and badgeRed. redBackgroundPressed feeds the outline's pressed fill
        // and checkboxBackgroundError. redText feeds the danger text button, checkbox error label
        // and mark, and helperTextError.
        this.redBackground(Color(4288938019L))
        this.redBackgroundPressed(Color(4282384909L))
        this.redBorder(Color(4288938019L))
        this.redOnBackground(Color(4294967295L))
        this.redText(Color(4294023329L))
        this.redLink(Color(4294967295L))
        this.grayBackground(Color(4285165427L))
        this.grayBackgroundPressed(Color(4281019694L))
        this.grayBorder(Color(4285165427L))
        this.grayOnBackground(Color(4294967295L))
        this.grayOnBackgroundSecondary(Color(4294967295L))
        this.grayText(Color(4291744987L))
        this.grayIcon(Color(4294967295L))
        this.grayLink(Color(4294967295L))
        this.purpleBackground(Color(4284547483L))
        this.purpleBackgroundPressed(Color(4281729115L))
        this.purpleBorder(Color(4284547483L))
        this.purpleOnBackground(Color(4294967295L))
        this.purpleText(Color(4292130558L))
        this.purpleLink(Color(4294967295L))
        // Enabled and disabled backgrounds both take surfaceHighlight's value and both borders the
        // fade-start value, so only the text differs when the button is disabled.
        this.secondaryButtonText(Color(4278848010L))
        this.secondaryButtonBackground(Color(4282138176L))
        this.secondaryButtonBorder(Color(657930))
        this.secondaryButtonTextDisabled(Color(872415231))
        this.secondaryButtonBackgroundDisabled(Color(4282138176L))
        this.secondaryButtonBorderDisabled(Color(657930))
        // Link and accent buttons share their text pair: borderFocused's value at rest and link's
        // value when pressed.
        this.linkButtonText(Color(4284788479L))
        this.linkButtonTextPressed(Color(4281045247L))
        this.linkButtonTextDisabled(Color(872415231))
        this.accentButtonBackground(Color(657930))
        // This pressed fill is blueBackgroundPressed's value, as are
        // tertiaryButtonBackgroundPressed and inputFilledBackgroundFocused. The accent border at
        // rest and when pressed uses the same literal as ghostButtonBorder.
        this.accentButtonBackgroundPressed(Color(4278199888L))
        this.accentButtonBorder(Color(4278214600L))
        this.accentButtonBackgroundDisabled(Color(657930))
        this.accentButtonText(Color(4284788479L))
        this.accentButtonTextPressed(Color(4281045247L))
        this.accentButtonBorderPressed(Color(4278214600L))
        this.accentButtonBorderDisabled(Color(452984831))
        this.ghostButtonTextDisabled(Color(872415231))
        // Every ghost fill state uses the fade-start value, so only its border and disabled text
        // and border set the states apart.
        this.ghostButtonBackground(Color(657930))
        this.ghostButtonBorder(Color(4278214600L))
        this.ghostButtonBackgroundPressed(Color(657930))
        this.ghostButtonBackgroundDisabled(Color(657930))
        this.ghostButtonBorderDisabled(Color(452984831))
        this.dangerButtonTextDisabled(Color(872415231))
        this.dangerButtonBackground(Color(4288938019L))
        this.dangerButtonBackgroundPressed(Color(4286775324L))
        this.dangerButtonBackgroundDisabled(Color(4282138176L))
        this.dangerButtonBorder(Color(4288938019L))
        this.dangerButtonBorderPressed(Color(4286775324L))
        this.dangerButtonBorderDisabled(Color(657930))
        // Primary fills match borderFocused at rest and linkPressed when pressed. The disabled
        // fill is surfaceHighlight's value, as for the secondary and danger buttons.
        this.primaryButtonBackground(Color(4284788479L))
        this.primaryButtonBackgroundPressed(Color(4278218987L))
        this.primaryButtonBackgroundDisabled(Color(4282138176L))
        // All tertiary slots except the pressed fill share the fade-start value, so the rest,
        // pressed, disabled and focused borders are identical.
        this.tertiaryButtonBackground(Color(657930))
        this.tertiaryButtonBackgroundPressed(Color(4278199888L))
        this.tertiaryButtonBackgroundDisabled(Color(657930))
        this.tertiaryButtonBorder(Color(657930))
        this.tertiaryButtonBorderPressed(Color(657930))
        this.tertiaryButtonBorderDisabled(Color(657930))
        this.tertiaryButtonBorderFocused(Color(657930))
        this.dangerTextButtonText(Color(4294023329L))
        this.dangerTextButtonTextPressed(Color(4294023329L))
        this.dangerTextButtonTextDisabled(Color(872415231))
        // Apart from the pressed fill and the resting border, every danger-outline slot, both
        // outline slots included, is the fade-start value.
        this.dangerOutlineButtonBackground(Color(657930))
        this.dangerOutlineButtonBackgroundPressed(Color(4282384909L))
        this.dangerOutlineButtonBorder(Color(4288938019L))
        this.dangerOutlineButtonBackgroundDisabled(Color(657930))
        this.dangerOutlineButtonBorderPressed(Color(657930))
        this.dangerOutlineButtonBorderDisabled(Color(657930))
        this.dangerOutlineButtonOutline(Color(657930))
        this.dangerOutlineButtonOutlineDisabled(Color(657930))
        // Filled and outlined inputs share cursor and selection colors: borderFocused's value for
        // the cursor and blueText's for selection and handle.
        this.inputFilledBackground(Color(4280032541L))
        this.inputFilledBackgroundFocused(Color(4278199888L))
        this.inputFilledBorderFocused(Color(4281045247L))
        this.inputFilledCursor(Color(4284788479L))
        this.inputFilledSelectionHandle(Color(4288269055L))
        this.inputFilledSelection(Color(4288269055L))
        this.inputFilledBorder(Color(4283257171L))
        this.inputFilledBorderDisabled(Color(4282138176L))
        // Valid and error borders differ by variant: the filled error reuses the error slot's
        // value, while the outlined error and both valid borders are literals used nowhere else.
        this.inputFilledBorderValid(Color(4281451112L))
        this.inputFilledBorderError(Color(4293552245L))
        this.inputOutlinedBorder(Color(4285165427L))
        this.inputOutlinedBorderFocused(Color(4284788479L))
        this.inputOutlinedBorderActive(Color(4284788479L))
        this.inputOutlinedCursor(Color(4284788479L))
        this.inputOutlinedSelectionHandle(Color(4288269055L))
        this.inputOutlinedSelection(Color(4288269055L))
        this.inputOutlinedBorderHover(Color(4283257171L))
        this.inputOutlinedBorderDisabled(Color(452984831))
        this.inputOutlinedBorderValid(Color(4280004946L))
        this.inputOutlinedBorderError(Color(4293609304L))
        // Chip fills and border are the fade-start value, and every chip text and icon slot except
        // chipTextDisabled is textInverse's value, so selection leaves chip text and icons
        // unchanged.
        this.chipBackground(Color(657930))
        this.chipBackgroundPressed(Color(657930))
        this.chipBackgroundDisabled(Color(657930))
        this.chipText(Color(4278261304L))
        this.chipTextPressed(Color(4278261304L))
        this.chipTextSelected(Color(4278261304L))
        this.chipBorder(Color(657930))
        this.chipTextDisabled(Color(872415231))
        this.chipIcon(Color(4278261304L))
        this.chipIconSelected(Color(4278261304L))
        // Checkbox fills step through surfaces: surfaceSecondary's value at rest,
        // surfaceTertiary's on hover, and surfaceHighlight's when pressed or disabled. The checked
        // border is blueBackground's value.
        this.checkboxBackground(Color(4280032541L))
        this.checkboxBackgroundHover(Color(4281019694L))
        this.checkboxBackgroundDisabled(Color(4282138176L))
        this.checkboxBackgroundError(Color(4282384909L))
        this.checkboxBackgroundPressed(Color(4282138176L))
        this.checkboxBorder(Color(4285165427L))
        this.checkboxBorderChecked(Color(4278210211L))
        this.checkboxBorderError(Color(4288938019L))
        this.checkboxBorderDisabled(Color(452984831))
        this.checkboxLabel(Color(4291744987L))
        this.checkboxLabelSecondary(Color(4288060835L))
        this.checkboxLabelChecked(Color(4288269055L))
        this.checkboxLabelError(Color(4294023329L))
        this.checkboxLabelDisabled(Color(872415231))
        this.checkboxMark(Color(4294967295L))
        this.checkboxMarkSelected(Color(4288269055L))
        this.checkboxMarkError(Color(4294023329L))
        this.checkboxMarkDisabled(Color(872415231))
        // Each badge repeats its family's Background value, and no yellow or purple badge slot is
        // set.
        this.badgeGray(Color(4285165427L))
        this.badgeRed(Color(4288938019L))
        this.badgeOrange(Color(4288956416L))
        this.badgeBlue(Color(4278210211L))
        this.badgeGreen(Color(4278213923L))
        // Helper text follows textTertiary, blueText and redText for the rest, focused and error
        // states.
        this.helperText(Color(4288060835L))
        this.helperTextFocused(Color(4288269055L))
        this.helperTextError(Color(4294023329L))
        this.helperTextDisabled(Color(872415231))
        this.switchThumb(Color(4294967295L))
        this.switchThumbChecked(Color(4294967295L))
        this.switchIconChecked(Color(4278261304L))
        this.switchIcon(Color(4278261304L))
        this.switchThumbDisabled(Color(4278848010L))
        this.switchTrack(Color(452984831))
        this.switchTrackHover(Color(1308622847))
        this.switchTrackChecked(Color(4284788479L))
        this.switchTrackCheckedPressed(Color(4281045247L))
        this.switchTrackDisabled(Color(4281019694L))
        // Toggle slots repeat the switch slots except the resting track, which is the fade-start
        // value rather than borderSubtle's. No checked-thumb slot is set for the toggle.
        this.toggleThumb(Color(4294967295L))
        this.toggleIconChecked(Color(4278261304L))
        this.toggleIcon(Color(4278261304L))
        this.toggleThumbDisabled(Color(4278848010L))
        this.toggleTrack(Color(657930))
        this.toggleTrackHover(Color(1308622847))
        this.toggleTrackChecked(Color(4284788479L))
        this.toggleTrackCheckedPressed(Color(4281045247L))
        this.toggleTrackDisabled(Color(4281019694L))
        // Text and label match in all three states: textPrimary's value at rest, linkPressed's
        // when pressed and borderFocused's when selected.
        this.tabText(Color(4294967295L))
        this.tabTextPressed(Color(4278218987L))
        this.tabTextSelected(Color(4284788479L))
        // All three icon states are textTertiary's value, so selecting a tab does not recolor its
        // icon.
        this.tabIcon(Color(4288060835L))
        this.tabIconPressed(Color(4288060835L))
        this.tabIconSelected(Color(4288060835L))
        // The resting indicator, every tab fill, the resting border and all dividers are the
        // fade-start value. Pressed and selected borders take borderInverse's value, which is also
        // the light spec's secondary button fill.
        this.tabIndicator(Color(657930))
        this.tabIndicatorPressed(Color(4278218987L))
        this.tabIndicatorSelected(Color(4284788479L))
        this.tabBackground(Color(657930))
        this.tabBackgroundPressed(Color(657930))
        this.tabBackgroundSelected(Color(657930))
        this.tabLabel(Color(4294967295L))
        this.tabLabelPressed(Color(4278218987L))
        this.tabLabelSelected(Color(4284788479L))
        this.tabBorder(Color(657930))
        this.tabBorderPressed(Color(4293587190L))
        this.tabBorderSelected(Color(4293587190L))
        // The brushes after the dividers use Brush.linearGradient with its default clamp mode.
        // Offset.Infinite as the end reaches the bottom-right of the filled area, and
        // POSITIVE_INFINITY on one axis spans the full width or height. Both fades end on
        // surfaceSecondary's value.
        this.tabDivider(Color(657930))
        this.tabDividerPressed(Color(657930))
        this.tabDividerSelected(Color(657930))
        // Diagonal gradient over the whole area
        this.backgroundGradient(Brush.linearGradient(
            listOf(
                Color(4281019694L),
                Color(4278848010L)
            ),
            Offset.Zero,
            Offset.Infinite
        ))
        // Horizontal fade from transparent
        this.horizontalFade(Brush.linearGradient(
            listOf(
                Color(657930),
                Color(4280032541L)
            ),
            Offset.Zero,
            Offset(Float.POSITIVE_INFINITY, 0.0f)
        ))
        // Vertical fade from transparent
        this.verticalFade(Brush.linearGradient(
            listOf(
                Color(657930),
                Color(4280032541L)
            ),
            Offset.Zero,
            Offset(0.0f, Float.POSITIVE_INFINITY)
        ))
    }
}
