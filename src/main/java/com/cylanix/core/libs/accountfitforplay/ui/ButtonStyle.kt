/*
 * Bundles the colours and border width that one button look needs: background, text and optional
 * border colours are each a ColorStates holding one colour per state (base, hover, active,
 * disabled). The border width falls back to the theme's borderWidth spacing when not given. A null
 * borderColors is how a style carries no border colours at all.
 */
package com.cylanix.core.libs.accountfitforplay.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import theme.AppTheme

/**
 * Holds a button style.
 */
internal class ButtonStyle(
    val backgroundColors: ColorStates,
    val textColors: ColorStates,
    val borderColors: ColorStates? = null,
    val borderWidth: Dp = AppTheme.spacing.borderWidth,
) {
    companion object {
        /**
         * Used to create a ButtonStyle for a Primary Button.
         */
        @Composable
        fun getPrimary() =
            ButtonStyle(
                backgroundColors =
                ColorStates(
                    base = AppTheme.colors.buttonPrimaryBackgroundDefault,
                    hover = AppTheme.colors.buttonPrimaryBackgroundHover,
                    active = AppTheme.colors.buttonPrimaryBackgroundActive,
                    disabled = AppTheme.colors.buttonPrimaryBackgroundDisabled,
                ),
                textColors =
                ColorStates(
                    base = AppTheme.colors.buttonPrimaryTextDefault,
                    hover = AppTheme.colors.buttonPrimaryTextHover,
                    active = AppTheme.colors.buttonPrimaryTextActive,
                    disabled = AppTheme.colors.buttonPrimaryTextDisabled,
                ),
            )

        /**
         * Used to create a ButtonStyle for a Tertiary Button.
         */
        @Composable
        fun getTertiary() =
            ButtonStyle(
                backgroundColors =
                ColorStates(
                    base = AppTheme.colors.buttonTertiaryBackground,
                    hover = AppTheme.colors.buttonTertiaryBackgroundHover,
                    active = AppTheme.colors.buttonTertiaryBackgroundActive,
                    disabled = AppTheme.colors.buttonTertiaryBackgroundDisabled,
                ),
                textColors =
                ColorStates(
                    base = AppTheme.colors.buttonTertiaryForeground,
                    hover = AppTheme.colors.buttonTertiaryTextHover,
                    active = AppTheme.colors.buttonTertiaryTextActive,
                    disabled = AppTheme.colors.buttonTertiaryTextDisabled,
                ),
                borderColors =
                ColorStates(
                    base = AppTheme.colors.buttonTertiaryForeground,
                    hover = AppTheme.colors.buttonTertiaryBorderHover,
                    active = AppTheme.colors.buttonTertiaryBorderActive,
                    disabled = AppTheme.colors.buttonTertiaryBorderDisabled,
                ),
            )
    }
}
