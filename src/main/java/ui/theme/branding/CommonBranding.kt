/*
 * Bundles the 37 colors used for warnings, cards, icons, buttons, cancel buttons, inputs,
 * navigation and the image viewer into one immutable value, and offers two ways to fill it. The
 * secondary constructor derives every color from a ColorTokens palette and reuses a small set of
 * tokens across many roles. The companion's composable factory instead looks up each color through
 * ColorTokenResolver by its own ColorIds entry. As a data class, instances compare by all colors
 * and can be adjusted with copy.
 */
package ui.theme.branding

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.messaging.ColorIds
import ui.color.ColorTokenResolver
import ui.color.ColorTokens

/**
 * Color branding for various elements in the app.
 */
data class CommonBranding(
    val warning: Color,
    val success: Color,
    val tertiary: Color,
    val highlight: Color,
    val ctaButtons: Color,
    val ctaButtonsText: Color,
    val urlText: Color,
    val cardBackground: Color,
    val cardBorder: Color,
    val cardHeadlineText: Color,
    val cardSubheaderText: Color,
    val iconForeground: Color,
    val iconBackground: Color,
    val iconBackgroundSecondary: Color,
    val iconDisabled: Color,
    val iconError: Color,
    val buttonText: Color,
    val buttonBackground: Color,
    val buttonBorder: Color,
    val buttonFocusText: Color,
    val buttonFocusBackground: Color,
    val buttonDisabledText: Color,
    val buttonDisabledBackground: Color,
    val buttonDisabledSelectedText: Color,
    val buttonDisabledSelectedBackground: Color,
    val cancelButtonActive: Color,
    val cancelButtonBgActive: Color,
    val cancelButtonPressed: Color,
    val cancelButtonBgPressed: Color,
    val inputBackground: Color,
    val inputBorder: Color,
    val inputText: Color,
    val inputPlaceholder: Color,
    val navigationBackground: Color,
    val navigationText: Color,
    val navigationIcon: Color,
    val imageViewerBackground: Color
) {
    /**
     * Tokens are passed by position, so this order must follow the property order above. Every
     * property is a Color, so a reordered property still compiles and silently swaps colors; for
     * example, the seventh argument, primary(), lands in urlText and the eighth, surface(), in
     * cardBackground. Many roles share one token: primary() fills ctaButtons, urlText and
     * iconBackground, and disabled() fills six slots, including iconDisabled and inputPlaceholder.
     * The focused button uses the normal button's two tokens in swapped roles: buttonText is
     * onSecondary() on secondary(), while buttonFocusText is secondary() on onSecondary().
     */
    constructor(
        colorTokens: ColorTokens
    ) : this(
        colorTokens.warning(),
        colorTokens.success(),
        colorTokens.tertiary(),
        colorTokens.highlight(),
        colorTokens.primary(),
        colorTokens.onPrimary(),
        colorTokens.primary(),
        colorTokens.surface(),
        colorTokens.outline(),
        colorTokens.onSurface(),
        colorTokens.outline(),
        colorTokens.onPrimary(),
        colorTokens.primary(),
        colorTokens.disabled(),
        colorTokens.disabled(),
        colorTokens.onPrimary(),
        colorTokens.onSecondary(),
        colorTokens.secondary(),
        colorTokens.outlineStrong(),
        colorTokens.secondary(),
        colorTokens.onSecondary(),
        colorTokens.disabled(),
        colorTokens.secondary(),
        colorTokens.background(),
        colorTokens.disabled(),
        colorTokens.onPrimary(),
        colorTokens.disabled(),
        colorTokens.onPrimary(),
        colorTokens.pressed(),
        colorTokens.secondary(),
        colorTokens.outlineStrong(),
        colorTokens.onBackground(),
        colorTokens.disabled(),
        colorTokens.surface(),
        colorTokens.onSurface(),
        colorTokens.onSurface(),
        colorTokens.tertiary()
    )

    companion object {

        // Because it is marked @Composable, this factory can only be called from a composable
        // context. Unlike the token constructor, it asks for a separate ColorIds entry for every
        // role, so roles that share a token there can resolve to different colors here.
        @Composable
        fun defaultCommonBranding(): CommonBranding {
            // Named arguments free the listing order. Here cardBackground comes before urlText,
            // the reverse of their declaration, and each of the 37 properties is still set exactly
            // once.
            return CommonBranding(
                warning = ColorTokenResolver.resolve(ColorIds.warning),
                success = ColorTokenResolver.resolve(ColorIds.success),
                tertiary = ColorTokenResolver.resolve(ColorIds.tertiary),
                highlight = ColorTokenResolver.resolve(ColorIds.highlight),
                ctaButtons = ColorTokenResolver.resolve(ColorIds.ctaButtons),
                ctaButtonsText = ColorTokenResolver.resolve(ColorIds.ctaButtonsText),
                cardBackground = ColorTokenResolver.resolve(ColorIds.cardBackground),
                urlText = ColorTokenResolver.resolve(ColorIds.urlText),
                cardBorder = ColorTokenResolver.resolve(ColorIds.cardBorder),
                cardHeadlineText = ColorTokenResolver.resolve(ColorIds.cardHeadlineText),
                cardSubheaderText = ColorTokenResolver.resolve(ColorIds.cardSubheaderText),
                iconForeground = ColorTokenResolver.resolve(ColorIds.iconForeground),
                iconBackground = ColorTokenResolver.resolve(ColorIds.iconBackground),
                iconBackgroundSecondary = ColorTokenResolver.resolve(ColorIds.iconBackgroundSecondary),
                iconDisabled = ColorTokenResolver.resolve(ColorIds.iconDisabled),
                iconError = ColorTokenResolver.resolve(ColorIds.iconError),
                buttonText = ColorTokenResolver.resolve(ColorIds.buttonText),
                buttonBackground = ColorTokenResolver.resolve(ColorIds.buttonBackground),
                buttonBorder = ColorTokenResolver.resolve(ColorIds.buttonBorder),
                buttonFocusText = ColorTokenResolver.resolve(ColorIds.buttonFocusText),
                buttonFocusBackground = ColorTokenResolver.resolve(ColorIds.buttonFocusBackground),
                buttonDisabledText = ColorTokenResolver.resolve(ColorIds.buttonDisabledText),
                buttonDisabledBackground = ColorTokenResolver.resolve(ColorIds.buttonDisabledBackground),
                buttonDisabledSelectedText = ColorTokenResolver.resolve(ColorIds.buttonDisabledSelectedText),
                buttonDisabledSelectedBackground = ColorTokenResolver.resolve(ColorIds.buttonDisabledSelectedBackground),
                cancelButtonActive = ColorTokenResolver.resolve(ColorIds.cancelButtonActive),
                cancelButtonBgActive = ColorTokenResolver.resolve(ColorIds.cancelButtonBgActive),
                cancelButtonPressed = ColorTokenResolver.resolve(ColorIds.cancelButtonPressed),
                cancelButtonBgPressed = ColorTokenResolver.resolve(ColorIds.cancelButtonBgPressed),
                inputBackground = ColorTokenResolver.resolve(ColorIds.inputBackground),
                inputBorder = ColorTokenResolver.resolve(ColorIds.inputBorder),
                inputText = ColorTokenResolver.resolve(ColorIds.inputText),
                inputPlaceholder = ColorTokenResolver.resolve(ColorIds.inputPlaceholder),
                navigationBackground = ColorTokenResolver.resolve(ColorIds.navigationBackground),
                navigationText = ColorTokenResolver.resolve(ColorIds.navigationText),
                navigationIcon = ColorTokenResolver.resolve(ColorIds.navigationIcon),
                imageViewerBackground = ColorTokenResolver.resolve(ColorIds.imageViewerBackground)
            )
        }
    }
}
