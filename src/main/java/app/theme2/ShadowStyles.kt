/*
 * Builds two StyleSpec values once, when the object is initialized, and every accessor hands back
 * those same stored instances. darkStyle starts from ColorSchemes.lightColorScheme() and applies
 * configureDark, which changes a small set of link, pressed, card, input, tab and nav tokens.
 * lightStyle starts from ColorSchemes.darkColorScheme() and applies configureLight, which sets
 * text, backgrounds, status families, buttons, badges, pills, chips, inputs, switches, checkboxes,
 * tabs, nav and two gradients. Each override function only calls setters on the builder it is
 * given, so any token it leaves unset keeps the base scheme's value.
 */
package app.theme2

import app.ui.colors.ColorSchemeBuilder
import app.ui.colors.ColorSchemes
import app.ui.colors.StyleSpec

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/** Two style specs, each built from a base color scheme with the overrides below. */
object ShadowStyles {
    /** The brand's schemes as [theme.Brand] reads them. */
    fun lightColors(): StyleSpec = lightStyleSpec
    /**
     * Returns darkStyleSpec, which reads the stored darkStyle, so repeated calls give the same
     * instance and never re-run the overrides.
     */
    fun darkColors(): StyleSpec = darkStyleSpec


    /**
     * The custom getter reads an initialized private val on each access, so it neither rebuilds
     * the spec nor calls configureDark again.
     */
    val darkStyleSpec: StyleSpec
        get() = darkStyle

    /**
     * Exposes lightStyle, whose base is ColorSchemes.darkColorScheme() with configureLight applied
     * on top.
     */
    val lightStyleSpec: StyleSpec
        get() = lightStyle

    /**
     * Runs during object initialization, before lightStyle because it is declared first. The
     * lambda hands its receiver, a ColorSchemeBuilder, straight to configureDark, so the overrides
     * land on the builder that configure supplies for the lightColorScheme() base.
     */
    private val darkStyle: StyleSpec = ColorSchemes.lightColorScheme().configure { configureDark(this) }

    /**
     * Sets no primary or secondary text and no page or primary background, so those stay as the
     * base scheme has them. Text, button, tab, indicator and nav pressed states all share
     * 0xFF003D81. Tab icons in every state reuse the tertiary text value 0xFF4D5153.
     */
    private fun configureDark(modify: ColorSchemeBuilder) {
        modify.setTextTertiary(Color(0xFF4D5153))
        modify.setTextLink(Color(0xFF005FC8))
        modify.setTextLinkPressed(Color(0xFF003D81))

        // The card value 0xFFF7FBFF is also used below for the disabled primary button, the subtle
        // neutral pill and the disabled input background. Changing one of these lines alone makes
        // those surfaces diverge.
        modify.setBackgroundElevated(Color(0xFFEAF0F6))
        modify.setBackgroundCard(Color(0xFFF7FBFF))

        modify.setBrandPrimary(Color(0xFF005FC8))
        modify.setBrandPrimaryPressed(Color(0xFF003D81))
        // Every status family's link token (info, success, warning, caution, error, neutral,
        // highlight) gets the brand primary value, so links match across all status surfaces.
        modify.setInfoLink(Color(0xFF005FC8))
        modify.setSuccessLink(Color(0xFF005FC8))
        modify.setWarningLink(Color(0xFF005FC8))
        modify.setCautionLink(Color(0xFF005FC8))
        modify.setErrorLink(Color(0xFF005FC8))
        modify.setNeutralLink(Color(0xFF005FC8))
        modify.setHighlightLink(Color(0xFF005FC8))
        modify.setPrimaryButtonBackgroundDisabled(Color(0xFFF7FBFF))
        modify.setTertiaryButtonContentPressed(Color(0xFF003D81))
        modify.setPillNeutralSubtle(Color(0xFFF7FBFF))
        modify.setInputBackgroundDisabled(Color(0xFFF7FBFF))
        // Placeholder and helper text reuse the tertiary text value set at the top of this
        // function.
        modify.setInputPlaceholder(Color(0xFF4D5153))
        modify.setInputHelper(Color(0xFF4D5153))

        // Selected tab and nav labels and the selected tab indicator share the link color, and
        // their pressed states share link-pressed. Unselected tab labels and nav labels are not
        // set here, so they keep base-scheme values.
        modify.setTabLabelPressed(Color(0xFF003D81))
        modify.setTabLabelSelected(Color(0xFF005FC8))
        modify.setTabIcon(Color(0xFF4D5153))
        modify.setTabIconPressed(Color(0xFF4D5153))
        modify.setTabIconSelected(Color(0xFF4D5153))
        modify.setTabIndicatorPressed(Color(0xFF003D81))
        modify.setTabIndicatorSelected(Color(0xFF005FC8))
        modify.setNavLabelPressed(Color(0xFF003D81))
        modify.setNavLabelSelected(Color(0xFF005FC8))
    }


        /**
         * Runs only from the lightStyle initializer, on the builder made from the dark base
         * scheme. It sets far more tokens than configureDark, and many values repeat across
         * groups, so one palette change usually means editing several lines.
         */
        private fun configureLight(modify: ColorSchemeBuilder) {
            // 0xFFFFFFFF set here is also used for the on and link tokens of every status family
            // and for the icon and text tokens of warning, caution and neutral.
            modify.setTextPrimary(Color(0xFFFFFFFF))
            modify.setTextSecondary(Color(0xFFCED4DB))
            modify.setTextTertiary(Color(0xFF969DA3))
            // 0x33FFFFFF is reused for most disabled content below: outlined, icon, text,
            // secondary, destructive and destructive text buttons, chips, and input text, labels
            // and helpers. Tertiary button disabled content is the exception, at 0xFF3C3E40.
            modify.setTextDisabled(Color(0x33FFFFFF))
            modify.setTextInverse(Color(0xFF011638))
            modify.setTextMuted(Color(0xFFC6D3E1))
            // The leading alpha byte 0x0D is 13 of 255, about 5% opacity, so highlight and shade
            // draw as faint overlays on whatever lies beneath.
            modify.setTextHighlight(Color(0x0DFFFFFF))
            modify.setTextShade(Color(0x0D0A0A0A))
            modify.setTextLink(Color(0xFF2B90FF))
            modify.setTextLinkPressed(Color(0xFF005FC8))
            // Primary and page share one value, secondary and raised share another, and tertiary,
            // elevated and card share a third. Surfaces in each pair or trio stay alike only while
            // these lines match.
            modify.setBackgroundPrimary(Color(0xFF0A0A0A))
            modify.setBackgroundSecondary(Color(0xFF1C1D1D))
            modify.setBackgroundTertiary(Color(0xFF2B2D2E))
            modify.setBackgroundOverlay(Color(0x0DFFFFFF))
            modify.setBackgroundHover(Color(0xFF3C3E40))
            modify.setBackgroundPressed(Color(0xFF3C3E40))
            // A zero alpha byte makes a Compose Color fully transparent. The same 0x000A0A0A value
            // recurs below for transparent borders, backgrounds, overlays and indicators.
            modify.setBackgroundTransparent(Color(0x000A0A0A))
            modify.setBackgroundPage(Color(0xFF0A0A0A))
            modify.setBackgroundClear(Color(0x000A0A0A))
            modify.setBackgroundRaised(Color(0xFF1C1D1D))
            modify.setBackgroundElevated(Color(0xFF2B2D2E))
            modify.setBackgroundAccent(Color(0xFF64AEFF))
            modify.setBackgroundCard(Color(0xFF2B2D2E))
            modify.setBackgroundInverse(Color(0xFFEAF0F6))
            // Brand primary matches the text link value and its pressed state matches
            // link-pressed, so brand and link colors move together only if both places change.
            modify.setBrandPrimary(Color(0xFF2B90FF))
            modify.setBrandPrimaryPressed(Color(0xFF005FC8))
            modify.setBrandError(Color(0xFFEA6875))
            modify.setBrandErrorPressed(Color(0xFFD22839))
            // Each of the seven status families sets base, strong, border, on, subtle and link
            // tokens. In every family the base and border share one value.
            modify.setInfo(Color(0xFF004EA3))
            modify.setInfoStrong(Color(0xFF002650))
            modify.setInfoBorder(Color(0xFF004EA3))
            modify.setInfoOn(Color(0xFFFFFFFF))
            modify.setInfoSubtle(Color(0xFF99CAFF))
            modify.setInfoLink(Color(0xFFFFFFFF))
            modify.setSuccess(Color(0xFF005D23))
            modify.setSuccessStrong(Color(0xFF002E11))
            modify.setSuccessBorder(Color(0xFF005D23))
            modify.setSuccessOn(Color(0xFFFFFFFF))
            modify.setSuccessSubtle(Color(0xFF7FD9A1))
            modify.setSuccessLink(Color(0xFFFFFFFF))
            // Warning, caution and neutral also set icon and text tokens. Info, success, error and
            // highlight do not set them here, so those keep base-scheme values.
            modify.setWarning(Color(0xFF756100))
            modify.setWarningStrong(Color(0xFF4B3F00))
            modify.setWarningBorder(Color(0xFF756100))
            modify.setWarningOn(Color(0xFFFFFFFF))
            modify.setWarningIcon(Color(0xFFFFFFFF))
            modify.setWarningSubtle(Color(0xFFFFDC2E))
            modify.setWarningText(Color(0xFFFFFFFF))
            modify.setWarningLink(Color(0xFFFFFFFF))
            modify.setCaution(Color(0xFFA44800))
            modify.setCautionStrong(Color(0xFF692E00))
            modify.setCautionBorder(Color(0xFFA44800))
            modify.setCautionOn(Color(0xFFFFFFFF))
            modify.setCautionIcon(Color(0xFFFFFFFF))
            modify.setCautionSubtle(Color(0xFFFFB77E))
            modify.setCautionText(Color(0xFFFFFFFF))
            modify.setCautionLink(Color(0xFFFFFFFF))
            modify.setError(Color(0xFFA40023))
            modify.setErrorStrong(Color(0xFF40020D))
            modify.setErrorBorder(Color(0xFFA40023))
            modify.setErrorOn(Color(0xFFFFFFFF))
            modify.setErrorSubtle(Color(0xFFF198A1))
            modify.setErrorLink(Color(0xFFFFFFFF))
            modify.setNeutral(Color(0xFF4D5153))
            modify.setNeutralStrong(Color(0xFF2B2D2E))
            modify.setNeutralBorder(Color(0xFF4D5153))
            modify.setNeutralOn(Color(0xFFFFFFFF))
            modify.setNeutralIcon(Color(0xFFFFFFFF))
            modify.setNeutralSubtle(Color(0xFFCED4DB))
            modify.setNeutralText(Color(0xFFFFFFFF))
            modify.setNeutralLink(Color(0xFFFFFFFF))
            modify.setHighlight(Color(0xFF61019B))
            modify.setHighlightStrong(Color(0xFF36005B))
            modify.setHighlightBorder(Color(0xFF61019B))
            modify.setHighlightOn(Color(0xFFFFFFFF))
            modify.setHighlightSubtle(Color(0xFFD4B6FE))
            modify.setHighlightLink(Color(0xFFFFFFFF))
            // Outlined and icon buttons use the same disabled, border and background trio.
            modify.setOutlinedButtonDisabled(Color(0x33FFFFFF))
            modify.setOutlinedButtonBorder(Color(0xFF3C3E40))
            modify.setOutlinedButtonBackground(Color(0x000A0A0A))
            modify.setIconButtonDisabled(Color(0x33FFFFFF))
            modify.setIconButtonBorder(Color(0xFF3C3E40))
            modify.setIconButtonBackground(Color(0x000A0A0A))
            modify.setTextButtonContent(Color(0xFF2B90FF))
            modify.setTextButtonContentPressed(Color(0xFF2B90FF))
            modify.setTextButtonContentDisabled(Color(0x33FFFFFF))
            // The primary button's border and pressed border are transparent. Focus, hover and
            // selected reuse the resting background, so among these settings only pressed and
            // disabled change the fill.
            modify.setPrimaryButtonBorder(Color(0x000A0A0A))
            modify.setPrimaryButtonBackgroundPressed(Color(0xFF002650))
            modify.setPrimaryButtonBackground(Color(0xFF005FC8))
            modify.setPrimaryButtonBorderPressed(Color(0x000A0A0A))
            modify.setPrimaryButtonFocus(Color(0xFF005FC8))
            modify.setPrimaryButtonHover(Color(0xFF005FC8))
            modify.setPrimaryButtonSelected(Color(0xFF005FC8))
            modify.setPrimaryButtonBackgroundDisabled(Color(0xFF2B2D2E))
            modify.setSecondaryButtonContentDisabled(Color(0x33FFFFFF))
            modify.setSecondaryButtonBorder(Color(0x000A0A0A))
            modify.setSecondaryButtonContent(Color(0xFF005FC8))
            modify.setSecondaryButtonBorderPressed(Color(0x000A0A0A))
            modify.setSecondaryButtonBackground(Color(0x000A0A0A))
            modify.setSecondaryButtonBackgroundDisabled(Color(0xFF2B2D2E))
            modify.setDestructiveButtonContentDisabled(Color(0x33FFFFFF))
            // The destructive button's border matches its background in both the resting and
            // pressed states, and its overlay is transparent.
            modify.setDestructiveButtonBackground(Color(0xFFA40023))
            modify.setDestructiveButtonBackgroundPressed(Color(0xFF83001C))
            modify.setDestructiveButtonBackgroundDisabled(Color(0xFF3C3E40))
            modify.setDestructiveButtonBorder(Color(0xFFA40023))
            modify.setDestructiveButtonBorderPressed(Color(0xFF83001C))
            modify.setDestructiveButtonOverlay(Color(0x000A0A0A))
            // The tertiary button's pressed background reuses the info strong value. All of its
            // borders, and its resting and disabled backgrounds, are transparent.
            modify.setTertiaryButtonContent(Color(0xFF2B90FF))
            modify.setTertiaryButtonContentPressed(Color(0xFF0070EB))
            modify.setTertiaryButtonContentDisabled(Color(0xFF3C3E40))
            modify.setTertiaryButtonBorder(Color(0x000A0A0A))
            modify.setTertiaryButtonBackgroundPressed(Color(0xFF002650))
            modify.setTertiaryButtonBorderPressed(Color(0x000A0A0A))
            modify.setTertiaryButtonBackground(Color(0x000A0A0A))
            modify.setTertiaryButtonBackgroundDisabled(Color(0x000A0A0A))
            modify.setTertiaryButtonBorderFocus(Color(0x000A0A0A))
            modify.setTertiaryButtonBorderDisabled(Color(0x000A0A0A))
            // Destructive text button content uses the error subtle value when resting and
            // pressed. Its pressed background reuses error strong, and its focus reuses the error
            // base.
            modify.setDestructiveTextButtonContent(Color(0xFFF198A1))
            modify.setDestructiveTextButtonContentPressed(Color(0xFFF198A1))
            modify.setDestructiveTextButtonContentDisabled(Color(0x33FFFFFF))
            modify.setDestructiveTextButtonBorder(Color(0x000A0A0A))
            modify.setDestructiveTextButtonBackgroundPressed(Color(0xFF40020D))
            modify.setDestructiveTextButtonFocus(Color(0xFFA40023))
            modify.setDestructiveTextButtonBorderPressed(Color(0x000A0A0A))
            modify.setDestructiveTextButtonBackground(Color(0x000A0A0A))
            modify.setDestructiveTextButtonBackgroundDisabled(Color(0x000A0A0A))
            modify.setDestructiveTextButtonBorderFocus(Color(0x000A0A0A))
            modify.setDestructiveTextButtonBorderDisabled(Color(0x000A0A0A))
            // Info, neutral, success and error badges reuse the matching status base values. The
            // brand strong, hover and pressed badges share 0xFF0070EB.
            modify.setBadgeBackground(Color(0xFF1C1D1D))
            modify.setBadgeInfo(Color(0xFF004EA3))
            modify.setBadgeBrand(Color(0xFF2B90FF))
            modify.setBadgeBrandStrong(Color(0xFF0070EB))
            modify.setBadgeBrandHover(Color(0xFF0070EB))
            modify.setBadgeBrandPressed(Color(0xFF0070EB))
            modify.setBadgeNeutral(Color(0xFF4D5153))
            modify.setBadgeNeutralSubtle(Color(0xFF2B2D2E))
            modify.setBadgeSuccess(Color(0xFF005D23))
            modify.setBadgeError(Color(0xFFA40023))
            // Pills follow the badges except that brand and brand strong both use the primary
            // button background value, and the subtle neutral pill uses the tertiary background.
            modify.setPillBrand(Color(0xFF005FC8))
            modify.setPillBrandStrong(Color(0xFF005FC8))
            modify.setPillNeutral(Color(0xFF4D5153))
            modify.setPillNeutralSubtle(Color(0xFF2B2D2E))
            modify.setPillSuccess(Color(0xFF005D23))
            modify.setPillError(Color(0xFFA40023))
            // Chip backgrounds are transparent in every state. Content, selected content and
            // selected border all use the inverse text value; only disabled content differs.
            modify.setChipBackground(Color(0x000A0A0A))
            modify.setChipBackgroundPressed(Color(0x000A0A0A))
            modify.setChipBackgroundFocus(Color(0x000A0A0A))
            modify.setChipContent(Color(0xFF011638))
            modify.setChipContentPressed(Color(0xFF011638))
            modify.setChipContentFocus(Color(0xFF011638))
            modify.setChipBackgroundDisabled(Color(0x000A0A0A))
            modify.setChipContentDisabled(Color(0x33FFFFFF))
            modify.setChipSelectedContent(Color(0xFF011638))
            modify.setChipSelectedBorder(Color(0xFF011638))
            // The error background reuses error strong, and the focus and error borders reuse the
            // info and error base values. Focus text, label and helper share info subtle, and
            // error text, label and helper share error subtle.
            modify.setInputBackground(Color(0xFF1C1D1D))
            modify.setInputBackgroundHover(Color(0xFF2B2D2E))
            modify.setInputBorder(Color(0xFF3C3E40))
            modify.setInputBackgroundError(Color(0xFF40020D))
            modify.setInputBorderHover(Color(0xFF3C3E40))
            modify.setInputBorderFocus(Color(0xFF004EA3))
            modify.setInputBorderError(Color(0xFFA40023))
            modify.setInputBackgroundDisabled(Color(0xFF2B2D2E))
            modify.setInputText(Color(0xFFCED4DB))
            modify.setInputPlaceholder(Color(0xFF969DA3))
            modify.setInputTextFocus(Color(0xFF99CAFF))
            modify.setInputTextError(Color(0xFFF198A1))
            modify.setInputTextDisabled(Color(0x33FFFFFF))
            modify.setInputLabel(Color(0xFFFFFFFF))
            modify.setInputLabelFocus(Color(0xFF99CAFF))
            modify.setInputLabelError(Color(0xFFF198A1))
            modify.setInputLabelDisabled(Color(0x33FFFFFF))
            // Each status token takes its family's base value, except that status warning takes
            // caution's base 0xFFA44800 instead of warning's.
            modify.setStatusNeutral(Color(0xFF4D5153))
            modify.setStatusError(Color(0xFFA40023))
            modify.setStatusWarning(Color(0xFFA44800))
            modify.setStatusInfo(Color(0xFF004EA3))
            modify.setStatusSuccess(Color(0xFF005D23))
            // Helper text shares the tertiary text and placeholder value 0xFF969DA3.
            modify.setInputHelper(Color(0xFF969DA3))
            modify.setInputHelperFocus(Color(0xFF99CAFF))
            modify.setInputHelperError(Color(0xFFF198A1))
            modify.setInputHelperDisabled(Color(0x33FFFFFF))
            // Switch and checkbox follow one pattern: checked uses brand primary, checked-hover
            // uses background accent, unchecked hover uses 0x4DFFFFFF, and a disabled track or box
            // reuses the tertiary background.
            modify.setSwitchThumb(Color(0xFFFFFFFF))
            modify.setSwitchThumbChecked(Color(0xFFFFFFFF))
            modify.setSwitchIcon(Color(0xFF011638))
            modify.setSwitchIconChecked(Color(0xFF011638))
            modify.setSwitchThumbDisabled(Color(0xFF0A0A0A))
            modify.setSwitchTrack(Color(0x1AFFFFFF))
            modify.setSwitchTrackHover(Color(0x4DFFFFFF))
            modify.setSwitchTrackCheckedHover(Color(0xFF64AEFF))
            modify.setSwitchTrackChecked(Color(0xFF2B90FF))
            modify.setSwitchTrackDisabled(Color(0xFF2B2D2E))
            // Unlike the switch track's 0x1AFFFFFF resting fill, the unchecked checkbox box is
            // fully transparent.
            modify.setCheckboxCheckmark(Color(0xFFFFFFFF))
            modify.setCheckboxIcon(Color(0xFF011638))
            modify.setCheckboxIconChecked(Color(0xFF011638))
            modify.setCheckboxCheckmarkDisabled(Color(0xFF0A0A0A))
            modify.setCheckboxBox(Color(0x000A0A0A))
            modify.setCheckboxBoxHover(Color(0x4DFFFFFF))
            modify.setCheckboxBoxCheckedHover(Color(0xFF64AEFF))
            modify.setCheckboxBoxChecked(Color(0xFF2B90FF))
            modify.setCheckboxBoxDisabled(Color(0xFF2B2D2E))
            // Tab icons use the tertiary text value in every state, so only the label and
            // indicator show pressed or selected. All tab backgrounds are transparent.
            modify.setTabLabel(Color(0xFFFFFFFF))
            modify.setTabLabelPressed(Color(0xFF005FC8))
            modify.setTabLabelSelected(Color(0xFF2B90FF))
            modify.setTabIcon(Color(0xFF969DA3))
            modify.setTabIconPressed(Color(0xFF969DA3))
            modify.setTabIconSelected(Color(0xFF969DA3))
            modify.setTabIndicator(Color(0x000A0A0A))
            modify.setTabIndicatorPressed(Color(0xFF005FC8))
            modify.setTabIndicatorSelected(Color(0xFF2B90FF))
            modify.setTabBackground(Color(0x000A0A0A))
            modify.setTabBackgroundPressed(Color(0x000A0A0A))
            modify.setTabBackgroundSelected(Color(0x000A0A0A))
            // Nav pressed and selected labels repeat the tab label pair, and nav borders are
            // transparent in every state.
            modify.setNavLabel(Color(0xFFFFFFFF))
            modify.setNavLabelPressed(Color(0xFF005FC8))
            modify.setNavLabelSelected(Color(0xFF2B90FF))
            modify.setNavBackground(Color(0x000A0A0A))
            // Pressed and selected nav backgrounds use the same value as background inverse.
            modify.setNavBackgroundPressed(Color(0xFFEAF0F6))
            modify.setNavBackgroundSelected(Color(0xFFEAF0F6))
            modify.setNavBorder(Color(0x000A0A0A))
            modify.setNavBorderPressed(Color(0x000A0A0A))
            modify.setNavBorderSelected(Color(0x000A0A0A))

            // The end point Offset(Float.POSITIVE_INFINITY, 0f) is resolved by Compose to the
            // drawn width. The gradient therefore spans the full width, from the transparent stop
            // on the left to the secondary background value on the right.
            modify.setBackgroundGradientHorizontal(
                Brush.linearGradient(
                    listOf(
                        Color(0x000A0A0A),
                        Color(0xFF1C1D1D)
                    ),
                    Offset.Zero,
                    Offset(Float.POSITIVE_INFINITY, 0f),
                )
            )
            // Uses the same two stops with the infinite coordinate on y, so the gradient spans the
            // full height from top to bottom.
            modify.setBackgroundGradientVertical(
                Brush.linearGradient(
                    listOf(
                        Color(0x000A0A0A),
                        Color(0xFF1C1D1D)
                    ),
                    Offset.Zero,
                    Offset(0f, Float.POSITIVE_INFINITY),
                )
            )
        }


    /**
     * Initialized after darkStyle, pairing the dark base scheme with configureLight.
     * lightStyleSpec and lightColors() both return this single stored instance.
     */
    private val lightStyle: StyleSpec = ColorSchemes.darkColorScheme().configure { configureLight(this) }

}
