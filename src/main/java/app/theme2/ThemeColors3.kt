/*
 * Builds two StyleSpec color schemes by starting from the base light and dark schemes in
 * ColorSchemes and assigning colors and brushes on the ColorSchemeBuilder that each modify block
 * receives. The light path sets only five properties: the gradient pair, the background, the
 * shadow and the gradient brush. The dark path sets a long list covering text, surfaces, status
 * banners, inputs, buttons, text fields, menus, switches, checkboxes, tabs and gradient brushes.
 * Both results are held in vals of this object, so they are built once when ThemeColors3 is first
 * initialized, and each call to lightColors or darkColors returns that same instance.
 */
package app.theme2

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import app.ui.colors.ColorSchemeBuilder
import app.ui.colors.ColorSchemes
import app.ui.colors.StyleSpec

/**
 * App color schemes derived from the base schemes in [ColorSchemes].
 */
object ThemeColors3 {
    /** The brand's schemes as [theme.Brand] reads them. */
    fun lightColors(): StyleSpec = minimalScheme
    /**
     * lightColors maps to the minimal scheme and darkColors to the full one, so the light theme
     * differs from its base only in the five properties set by applyMinimalColors.
     */
    fun darkColors(): StyleSpec = fullScheme


    /**
     * Built during object initialization. Inside the modify lambda, this is the
     * ColorSchemeBuilder, which is what lets it be handed straight to applyMinimalColors.
     */
    val minimalScheme: StyleSpec = ColorSchemes.lightColorScheme().modify {
        applyMinimalColors(this)
    }

    /**
     * Same pattern as minimalScheme, but starting from the dark base and applying the full
     * override list.
     */
    val fullScheme: StyleSpec = ColorSchemes.darkColorScheme().modify {
        applyFullColors(this)
    }

    /**
     * builder.apply makes every bare assignment below a property write on the passed builder, and
     * the function returns that same builder. Colors are ARGB literals, so the top byte is alpha.
     */
    private fun applyFullColors(builder: ColorSchemeBuilder) = builder.apply {
        // === BASE COLORS ===
        primaryColorOrig = Color(0xFF2B90FF)
        // The light and dark primary variants bracket primaryColorOrig. 0xFF99CAFF recurs as the
        // info icon, selected text-field and selected menu colors, while 0xFF003D81 is used
        // nowhere else here.
        primaryLightColorOrig = Color(0xFF99CAFF)
        primaryDarkColorOrig = Color(0xFF003D81)
        // These two stops are the same literals used by gradient1Orig below and in
        // applyMinimalColors. The brushes repeat the values rather than reading these properties,
        // so changing the gradient means editing every copy.
        gradient1ColorOrig = Color(0xFF61019B)
        gradient1EndColorOrig = Color(0xFF005FC8)

        // === TEXT ===
        textPrimaryColorOrig = Color(0xFFFFFFFF)
        textSecondaryColorOrig = Color(0xFFCED4DB)
        textTertiaryColorOrig = Color(0xFF969DA3)
        // Alpha 0x33 is 51 of 255, about 20 percent white. The same value serves as disabled text
        // for inputs, selects, link, text and danger buttons and menus, and as the disabled
        // text-field glow.
        textDisabledColorOrig = Color(0x33FFFFFF)
        textOnPrimaryColorOrig = Color(0xFF011638)
        linkColorOrig = Color(0xFF2B90FF)
        linkVisitedColorOrig = Color(0xFFC6D3E1)
        // Alpha 0x0D is 13 of 255, about 5 percent, so this is a faint white wash;
        // overlayColorOrig uses the same value.
        highlightBackgroundColorOrig = Color(0x0DFFFFFF)
        subtleShadowColorOrig = Color(0x0D0A0A0A)
        linkHoveredColorOrig = Color(0xFF64AEFF)
        linkPressedColorOrig = Color(0xFF0070EB)

        // === APP BACKGROUND ===
        backgroundColorOrig = Color(0xFF0A0A0A)
        surfaceColorOrig = Color(0xFF1C1D1D)
        surfaceVariantColorOrig = Color(0xFF2B2D2E)
        overlayColorOrig = Color(0x0DFFFFFF)
        borderColorOrig = Color(0xFF3C3E40)
        borderStrongColorOrig = Color(0xFF6682A2)
        dividerColorOrig = Color(0xFF3C3E40)
        // Alpha 0x00 makes this fully transparent; the 0x0A0A0A RGB matches the background but
        // only matters where the color is blended or interpolated. Many entries below use this
        // value for no fill, border or shadow.
        scrimColorOrig = Color(0x000A0A0A)
        shadowColorOrig = Color(0xFF0A0A0A)
        focusRingColorOrig = Color(0xFF2B90FF)
        // The shadow gradient runs from transparent to the surface color, the same pair of stops
        // used by both shadowGradient3 brushes at the end.
        shadowGradientStartColorOrig = Color(0x000A0A0A)
        shadowGradientEndColorOrig = Color(0xFF1C1D1D)
        iconColorOrig = Color(0xFF6A6F73)
        iconDisabledColorOrig = Color(0xFF4D5153)
        iconActiveColorOrig = Color(0xFF64AEFF)
        // Alpha 0x1A is 26 of 255, about 10 percent white. It recurs as the disabled
        // outlined-button border, text-button focus border, disabled text-field border, disabled
        // menu item background and unchecked switch track.
        rippleColorOrig = Color(0x1AFFFFFF)
        // A light tooltip background on this dark scheme, outlined with the primary blue on the
        // next line.
        tooltipBackgroundColorOrig = Color(0xFFEAF0F6)
        tooltipBorderColorOrig = Color(0xFF2B90FF)
        selectionColorOrig = Color(0xFF64AEFF)
        selectionPressedColorOrig = Color(0xFF0070EB)
        errorTextColorOrig = Color(0xFFEA6875)
        errorBorderColorOrig = Color(0xFFD22839)

        // === STATUS COLORS ===
        infoBackgroundColorOrig = Color(0xFF004EA3)
        // Each status group (info, success, warning, alert, danger, neutral, brand) gives its
        // border the same value as its background. Warning, alert and neutral also define action
        // text and close icon colors; the other four groups do not.
        infoBackgroundPressedColorOrig = Color(0xFF002650)
        infoBorderColorOrig = Color(0xFF004EA3)
        infoTextColorOrig = Color(0xFFFFFFFF)
        infoIconColorOrig = Color(0xFF99CAFF)
        infoTitleColorOrig = Color(0xFFFFFFFF)
        successBackgroundColorOrig = Color(0xFF005D23)
        successBackgroundPressedColorOrig = Color(0xFF002E11)
        successBorderColorOrig = Color(0xFF005D23)
        successTextColorOrig = Color(0xFFFFFFFF)
        successIconColorOrig = Color(0xFF7FD9A1)
        successTitleColorOrig = Color(0xFFFFFFFF)
        warningBackgroundColorOrig = Color(0xFF756100)
        warningBackgroundPressedColorOrig = Color(0xFF4B3F00)
        warningBorderColorOrig = Color(0xFF756100)
        warningTextColorOrig = Color(0xFFFFFFFF)
        warningTitleColorOrig = Color(0xFFFFFFFF)
        warningIconColorOrig = Color(0xFFFFDC2E)
        warningActionTextColorOrig = Color(0xFFFFFFFF)
        warningCloseIconColorOrig = Color(0xFFFFFFFF)
        alertBackgroundColorOrig = Color(0xFFA44800)
        alertBackgroundPressedColorOrig = Color(0xFF692E00)
        alertBorderColorOrig = Color(0xFFA44800)
        alertTextColorOrig = Color(0xFFFFFFFF)
        alertTitleColorOrig = Color(0xFFFFFFFF)
        alertIconColorOrig = Color(0xFFFFB77E)
        alertActionTextColorOrig = Color(0xFFFFFFFF)
        alertCloseIconColorOrig = Color(0xFFFFFFFF)
        dangerBackgroundColorOrig = Color(0xFFA40023)
        dangerBackgroundPressedColorOrig = Color(0xFF40020D)
        dangerBorderColorOrig = Color(0xFFA40023)
        dangerTextColorOrig = Color(0xFFFFFFFF)
        dangerIconColorOrig = Color(0xFFF198A1)
        dangerTitleColorOrig = Color(0xFFFFFFFF)
        neutralBackgroundColorOrig = Color(0xFF6A6F73)
        neutralBackgroundPressedColorOrig = Color(0xFF2B2D2E)
        neutralBorderColorOrig = Color(0xFF6A6F73)
        neutralTextColorOrig = Color(0xFFFFFFFF)
        neutralTitleColorOrig = Color(0xFFFFFFFF)
        neutralIconColorOrig = Color(0xFFCED4DB)
        neutralActionTextColorOrig = Color(0xFFFFFFFF)
        neutralCloseIconColorOrig = Color(0xFFFFFFFF)
        brandBackgroundColorOrig = Color(0xFF61019B)
        brandBackgroundPressedColorOrig = Color(0xFF36005B)
        brandBorderColorOrig = Color(0xFF61019B)
        brandTextColorOrig = Color(0xFFFFFFFF)
        brandIconColorOrig = Color(0xFFD4B6FE)
        brandTitleColorOrig = Color(0xFFFFFFFF)

        // === INPUTS AND BUTTONS ===
        inputDisabledTextColorOrig = Color(0x33FFFFFF)
        // Inputs and selects share one set of values: 20 percent white disabled text, a 0xFF3C3E40
        // border and a transparent background.
        inputBorderColorOrig = Color(0xFF3C3E40)
        inputBackgroundColorOrig = Color(0x000A0A0A)
        selectDisabledTextColorOrig = Color(0x33FFFFFF)
        selectBorderColorOrig = Color(0xFF3C3E40)
        selectBackgroundColorOrig = Color(0x000A0A0A)
        linkButtonTextColorOrig = Color(0xFF64AEFF)
        linkButtonPressedTextColorOrig = Color(0xFF2B90FF)
        linkButtonDisabledTextColorOrig = Color(0x33FFFFFF)
        outlinedButtonBackgroundColorOrig = Color(0x000A0A0A)
        // Pressed outlined buttons fill with the same 0xFF002650 used for the pressed info
        // background. The border stays 0xFF005FC8 in both the normal and pressed states.
        outlinedButtonPressedBackgroundColorOrig = Color(0xFF002650)
        outlinedButtonBorderColorOrig = Color(0xFF005FC8)
        outlinedButtonDisabledBackgroundColorOrig = Color(0x000A0A0A)
        outlinedButtonTextColorOrig = Color(0xFF64AEFF)
        outlinedButtonPressedTextColorOrig = Color(0xFF2B90FF)
        outlinedButtonPressedBorderColorOrig = Color(0xFF005FC8)
        outlinedButtonDisabledBorderColorOrig = Color(0x1AFFFFFF)
        textButtonDisabledTextColorOrig = Color(0x33FFFFFF)
        textButtonBackgroundColorOrig = Color(0x000A0A0A)
        textButtonPressedBackgroundColorOrig = Color(0xFF005FC8)
        textButtonBorderColorOrig = Color(0x000A0A0A)
        textButtonDisabledBackgroundColorOrig = Color(0x000A0A0A)
        textButtonFocusBorderColorOrig = Color(0x1AFFFFFF)
        dangerButtonDisabledTextColorOrig = Color(0x33FFFFFF)
        dangerButtonBackgroundColorOrig = Color(0xFFA40023)
        dangerButtonPressedBackgroundColorOrig = Color(0xFF83001C)
        // Disabled danger and primary buttons share the 0xFF3C3E40 fill, which is also the border
        // and divider color.
        dangerButtonDisabledBackgroundColorOrig = Color(0xFF3C3E40)
        dangerButtonBorderColorOrig = Color(0xFFA40023)
        dangerButtonPressedBorderColorOrig = Color(0xFF83001C)
        dangerButtonDisabledBorderColorOrig = Color(0x000A0A0A)
        // The primary button uses the lighter blue 0xFF64AEFF as its fill with dark 0xFF002650
        // text. Its borders and shadows are transparent in every state.
        primaryButtonBackgroundColorOrig = Color(0xFF64AEFF)
        primaryButtonPressedBackgroundColorOrig = Color(0xFF0070EB)
        primaryButtonDisabledBackgroundColorOrig = Color(0xFF3C3E40)
        primaryButtonBorderColorOrig = Color(0x000A0A0A)
        primaryButtonTextColorOrig = Color(0xFF002650)
        primaryButtonPressedBorderColorOrig = Color(0x000A0A0A)
        primaryButtonDisabledBorderColorOrig = Color(0x000A0A0A)
        primaryButtonShadowColorOrig = Color(0x000A0A0A)
        primaryButtonPressedShadowColorOrig = Color(0x000A0A0A)
        primaryButtonDisabledShadowColorOrig = Color(0x000A0A0A)
        // Danger text buttons keep the same pink text when pressed and gain a dark red fill,
        // 0xFF40020D, which is also the pressed danger status background.
        dangerTextButtonTextColorOrig = Color(0xFFF198A1)
        dangerTextButtonPressedTextColorOrig = Color(0xFFF198A1)
        dangerTextButtonDisabledTextColorOrig = Color(0x33FFFFFF)
        dangerTextButtonBackgroundColorOrig = Color(0x000A0A0A)
        dangerTextButtonPressedBackgroundColorOrig = Color(0xFF40020D)
        dangerTextButtonFocusBorderColorOrig = Color(0xFFA40023)
        dangerTextButtonBorderColorOrig = Color(0x000A0A0A)
        dangerTextButtonPressedBorderColorOrig = Color(0x000A0A0A)
        dangerTextButtonDisabledBorderColorOrig = Color(0x000A0A0A)
        dangerTextButtonShadowColorOrig = Color(0x000A0A0A)
        dangerTextButtonDisabledBackgroundColorOrig = Color(0x000A0A0A)

        // === TEXT FIELDS ===
        textFieldBackgroundColorOrig = Color(0xFF1C1D1D)
        // Text-field backgrounds step through opaque blues by state, from 0xFF002650 when focused
        // to 0xFF99CAFF when selected; read-only and disabled use greys.
        textFieldFocusedBackgroundColorOrig = Color(0xFF002650)
        textFieldHoveredBackgroundColorOrig = Color(0xFF2B90FF)
        textFieldPressedBackgroundColorOrig = Color(0xFF64AEFF)
        textFieldSelectedBackgroundColorOrig = Color(0xFF99CAFF)
        textFieldSelectedFocusedBackgroundColorOrig = Color(0xFF99CAFF)
        textFieldReadOnlyBackgroundColorOrig = Color(0xFF4D5153)
        textFieldDisabledBackgroundColorOrig = Color(0xFF3C3E40)
        textFieldSuccessBackgroundColorOrig = Color(0xFF31C268)
        textFieldErrorBackgroundColorOrig = Color(0xFFEA6875)
        textFieldBorderColorOrig = Color(0xFF6A6F73)
        textFieldFocusedBorderColorOrig = Color(0xFF64AEFF)
        textFieldHoveredBorderColorOrig = Color(0xFF64AEFF)
        textFieldPressedBorderColorOrig = Color(0xFF64AEFF)
        textFieldSelectedBorderColorOrig = Color(0xFF99CAFF)
        textFieldSelectedFocusedBorderColorOrig = Color(0xFF99CAFF)
        textFieldReadOnlyBorderColorOrig = Color(0xFF4D5153)
        textFieldDisabledBorderColorOrig = Color(0x1AFFFFFF)
        textFieldSuccessBorderColorOrig = Color(0xFF1BB152)
        textFieldErrorBorderColorOrig = Color(0xFFEB4758)
        // Glow is transparent in the default, focused, hovered and read-only states. It is opaque
        // 0xFF011638, the on-primary text color, when pressed, selected, success or error, and 20
        // percent white when disabled.
        textFieldGlowColorOrig = Color(0x000A0A0A)
        textFieldFocusedGlowColorOrig = Color(0x000A0A0A)
        textFieldHoveredGlowColorOrig = Color(0x000A0A0A)
        textFieldPressedGlowColorOrig = Color(0xFF011638)
        textFieldSelectedGlowColorOrig = Color(0xFF011638)
        textFieldSelectedFocusedGlowColorOrig = Color(0xFF011638)
        textFieldReadOnlyGlowColorOrig = Color(0x000A0A0A)
        textFieldDisabledGlowColorOrig = Color(0x33FFFFFF)
        textFieldSuccessGlowColorOrig = Color(0xFF011638)
        textFieldErrorGlowColorOrig = Color(0xFF011638)

        // === MENUS ===
        menuBackgroundColorOrig = Color(0xFF1C1D1D)
        // Hover and press each deepen the menu background by one surface step: 0xFF1C1D1D, then
        // 0xFF2B2D2E, then 0xFF3C3E40.
        menuItemHoveredBackgroundColorOrig = Color(0xFF2B2D2E)
        menuItemPressedBackgroundColorOrig = Color(0xFF3C3E40)
        menuItemDangerHoveredBackgroundColorOrig = Color(0xFF40020D)
        menuBorderColorOrig = Color(0xFF3C3E40)
        menuScrollbarColorOrig = Color(0xFF6A6F73)
        menuItemSelectedBackgroundColorOrig = Color(0xFF004EA3)
        menuItemDangerPressedBackgroundColorOrig = Color(0xFFA40023)
        menuItemDisabledBackgroundColorOrig = Color(0x1AFFFFFF)
        menuItemTextColorOrig = Color(0xFFCED4DB)
        menuItemSecondaryTextColorOrig = Color(0xFF969DA3)
        menuItemSelectedTextColorOrig = Color(0xFF99CAFF)
        menuItemDangerTextColorOrig = Color(0xFFF198A1)
        menuItemDisabledTextColorOrig = Color(0x33FFFFFF)
        menuItemHoveredTextColorOrig = Color(0xFFFFFFFF)
        menuItemSelectedHoveredTextColorOrig = Color(0xFF99CAFF)
        menuItemDangerHoveredTextColorOrig = Color(0xFFF198A1)
        menuItemDisabledHoveredTextColorOrig = Color(0x33FFFFFF)
        // The indicator colors reuse status backgrounds. Danger, info and success match their own
        // groups, while the warning indicator takes the alert background 0xFFA44800.
        menuItemIndicatorColorOrig = Color(0xFF6A6F73)
        menuItemDangerIndicatorColorOrig = Color(0xFFA40023)
        menuItemWarningIndicatorColorOrig = Color(0xFFA44800)
        menuItemInfoIndicatorColorOrig = Color(0xFF004EA3)
        menuItemSuccessIndicatorColorOrig = Color(0xFF005D23)
        menuItemIconColorOrig = Color(0xFF969DA3)
        menuItemSelectedIconColorOrig = Color(0xFF99CAFF)
        menuItemDangerIconColorOrig = Color(0xFFF198A1)
        menuItemDisabledIconColorOrig = Color(0x33FFFFFF)

        // === SWITCHES AND CHECKBOXES ===
        switchThumbColorOrig = Color(0xFFFFFFFF)
        // Switches and checkboxes mirror each other. Checked is 0xFF2B90FF and pressed is
        // 0xFF64AEFF. Disabled uses alpha 0x4D, 77 of 255 or about 30 percent white. The unchecked
        // border is 0xFF2B2D2E and the icons are 0xFF011638.
        switchPressedThumbColorOrig = Color(0xFFFFFFFF)
        switchCheckedIconColorOrig = Color(0xFF011638)
        switchUncheckedIconColorOrig = Color(0xFF011638)
        switchDisabledThumbColorOrig = Color(0xFF0A0A0A)
        switchUncheckedTrackColorOrig = Color(0x1AFFFFFF)
        switchDisabledTrackColorOrig = Color(0x4DFFFFFF)
        switchPressedTrackColorOrig = Color(0xFF64AEFF)
        switchCheckedTrackColorOrig = Color(0xFF2B90FF)
        switchUncheckedBorderColorOrig = Color(0xFF2B2D2E)
        checkboxCheckmarkColorOrig = Color(0xFFFFFFFF)
        checkboxCheckedIconColorOrig = Color(0xFF011638)
        checkboxUncheckedIconColorOrig = Color(0xFF011638)
        checkboxDisabledCheckmarkColorOrig = Color(0xFF0A0A0A)
        checkboxUncheckedBackgroundColorOrig = Color(0x000A0A0A)
        checkboxDisabledBackgroundColorOrig = Color(0x4DFFFFFF)
        checkboxPressedBackgroundColorOrig = Color(0xFF64AEFF)
        checkboxCheckedBackgroundColorOrig = Color(0xFF2B90FF)
        checkboxUncheckedBorderColorOrig = Color(0xFF2B2D2E)

        // === TABS ===
        tabSelectedTextColorOrig = Color(0xFFFFFFFF)
        // Selected tabs use white text and a white indicator at rest. When pressed, the text,
        // background and indicator switch to 0xFF0070EB; when hovered, they switch to 0xFF64AEFF.
        tabSelectedTextPressedColorOrig = Color(0xFF0070EB)
        tabSelectedTextHoveredColorOrig = Color(0xFF64AEFF)
        tabTextColorOrig = Color(0xFF969DA3)
        tabTextPressedColorOrig = Color(0xFF969DA3)
        tabTextHoveredColorOrig = Color(0xFF969DA3)
        tabSelectedBackgroundColorOrig = Color(0x000A0A0A)
        tabSelectedBackgroundPressedColorOrig = Color(0xFF0070EB)
        tabSelectedBackgroundHoveredColorOrig = Color(0xFF64AEFF)
        tabBackgroundColorOrig = Color(0x000A0A0A)
        tabBackgroundPressedColorOrig = Color(0x000A0A0A)
        tabBackgroundHoveredColorOrig = Color(0x000A0A0A)
        tabSelectedIndicatorColorOrig = Color(0xFFFFFFFF)
        tabSelectedIndicatorPressedColorOrig = Color(0xFF0070EB)
        tabSelectedIndicatorHoveredColorOrig = Color(0xFF64AEFF)
        // Unselected tabs show no indicator at rest, but show 0xFFEAF0F6, the tooltip background,
        // when pressed or hovered. Their backgrounds and all tab borders stay transparent.
        tabIndicatorColorOrig = Color(0x000A0A0A)
        tabIndicatorPressedColorOrig = Color(0xFFEAF0F6)
        tabIndicatorHoveredColorOrig = Color(0xFFEAF0F6)
        tabBorderColorOrig = Color(0x000A0A0A)
        tabBorderPressedColorOrig = Color(0x000A0A0A)
        tabBorderHoveredColorOrig = Color(0x000A0A0A)

        // === GRADIENT BRUSHES ===
        gradient1Orig = Brush.linearGradient(listOf(Color(0xFF61019B), Color(0xFF005FC8)), start = Offset.Zero, end = Offset.Infinite)
        // An infinite x end makes Compose stretch the gradient across the full drawn width. This
        // brush therefore fades from transparent at the left edge to the surface color at the
        // right.
        shadowGradient3ColorToStartOrig = Brush.linearGradient(
            listOf(
                Color(0x000A0A0A),
                Color(0xFF1C1D1D),
            ),
            start = Offset.Zero,
            end = Offset(Float.POSITIVE_INFINITY, 0f)
        )
        // Uses the same two stops with an infinite y end, so the fade runs from the top edge to
        // the bottom of the drawn area.
        shadowGradient3ColorToBottomOrig = Brush.linearGradient(
            listOf(
                Color(0x000A0A0A),
                Color(0xFF1C1D1D),
            ),
            start = Offset.Zero,
            end = Offset(0f, Float.POSITIVE_INFINITY)
        )
    }

    /**
     * Sets only five properties on the light base. The gradient stops, the gradient brush and
     * shadowColorOrig match the full scheme, while backgroundColorOrig is white instead of
     * 0xFF0A0A0A.
     */
    private fun applyMinimalColors(builder: ColorSchemeBuilder) = builder.apply {
        gradient1ColorOrig = Color(0xFF61019B)
        gradient1EndColorOrig = Color(0xFF005FC8)
        backgroundColorOrig = Color(0xFFFFFFFF)
        shadowColorOrig = Color(0xFF0A0A0A)
        // Offset.Zero to Offset.Infinite spans the whole drawn area diagonally, from top left to
        // bottom right. This repeats the gradient1 brush of applyFullColors with the same
        // literals.
        gradient1Orig = Brush.linearGradient(listOf(Color(0xFF61019B), Color(0xFF005FC8)), start = Offset.Zero, end = Offset.Infinite)
    }
}
