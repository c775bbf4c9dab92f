/*
 * Defines three button color presets, each filling background and text CustomColorStates with
 * base, hover, active and disabled colors read from the theme. Only the tertiary preset fills
 * border colors; primary and secondary leave them null. No preset sets a corner radius, so all
 * three take the default from the theme dimensions. Each preset is rebuilt on every read, so its
 * colors follow the current theme.
 */
package com.cylanix.libs.prirovo.ui.composables

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

import theme.AppTheme

/**
 * cornerRadius is a default argument, so AppTheme.dimens.cornerRadius is read again on each
 * construction that omits it. As a data class, two presets built from the same theme values
 * compare equal.
 */
data class CustomButtonStyle(
    val backgroundColors: CustomColorStates,  // Color states for background
    val textColors: CustomColorStates,        // Color states for text
    val borderColorStates: CustomColorStates? = null,  // Nullable for no border
    val cornerRadius: Dp = AppTheme.dimens.cornerRadius // Corner radius for rounded buttons
) {
    companion object {
        /**
         * Composable getter: it can only be read inside a composable, and each read constructs a
         * fresh instance.
         */
        @get:Composable
        val primary: CustomButtonStyle
            get() = CustomButtonStyle(
                backgroundColors = CustomColorStates(
                    base = AppTheme.colors().primaryBackgroundBase(),
                    hover = AppTheme.colors().primaryBackgroundHover(),
                    active = AppTheme.colors().primaryBackgroundActive(),
                    disabled = AppTheme.colors().primaryBackgroundDisabled()
                ),
                textColors = CustomColorStates(
                    base = AppTheme.colors().primaryTextBase(),
                    hover = AppTheme.colors().primaryTextHover(),
                    active = AppTheme.colors().primaryTextActive(),
                    disabled = AppTheme.colors().primaryTextDisabled()
                )
            )

        /**
         * Mirrors primary with the secondary color tokens, and borderColorStates stays null.
         */
        @get:Composable
        val secondary: CustomButtonStyle
            get() = CustomButtonStyle(
                backgroundColors = CustomColorStates(
                    base = AppTheme.colors().secondaryBackgroundBase(),
                    hover = AppTheme.colors().secondaryBackgroundHover(),
                    active = AppTheme.colors().secondaryBackgroundActive(),
                    disabled = AppTheme.colors().secondaryBackgroundDisabled()
                ),
                textColors = CustomColorStates(
                    base = AppTheme.colors().secondaryTextBase(),
                    hover = AppTheme.colors().secondaryTextHover(),
                    active = AppTheme.colors().secondaryTextActive(),
                    disabled = AppTheme.colors().secondaryTextDisabled()
                ),
            )

        /**
         * Sets borderColorStates from the four tertiary border colors, so among the presets only
         * this one has a non-null border.
         */
        @get:Composable
        val tertiary: CustomButtonStyle
            get() = CustomButtonStyle(
                backgroundColors = CustomColorStates(
                    base = AppTheme.colors().tertiaryBackgroundBase(),
                    hover = AppTheme.colors().tertiaryBackgroundHover(),
                    active = AppTheme.colors().tertiaryBackgroundActive(),
                    disabled = AppTheme.colors().tertiaryBackgroundDisabled()
                ),
                textColors = CustomColorStates(
                    base = AppTheme.colors().tertiaryTextBase(),
                    hover = AppTheme.colors().tertiaryTextHover(),
                    active = AppTheme.colors().tertiaryTextActive(),
                    disabled = AppTheme.colors().tertiaryTextDisabled()
                ),
                borderColorStates = CustomColorStates(
                    base = AppTheme.colors().tertiaryBorderBase(),
                    hover = AppTheme.colors().tertiaryBorderHover(),
                    active = AppTheme.colors().tertiaryBorderActive(),
                    disabled = AppTheme.colors().tertiaryBorderDisabled()
                )
            )
    }
}
