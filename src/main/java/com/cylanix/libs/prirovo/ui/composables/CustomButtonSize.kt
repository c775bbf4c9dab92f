/*
 * Supplies two preset sets of text styles, text cases and paddings for buttons, built from theme
 * tokens and theme spacing each time one is read. The presets differ only in their label and
 * description tokens and in icon padding; vertical, horizontal and description paddings use the
 * same spacing values in both.
 */
package com.cylanix.libs.prirovo.ui.composables

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import evlefen.toCustomTextCase
import theme.AppTheme

/**
 * Each style is paired with a text case so both can be passed to CustomText together: one pair for
 * the label, one for the description.
 */
data class CustomButtonSize(
    val textStyle: TextStyle,
    val textCase: CustomTextCase,
    val descriptionTextStyle: TextStyle,
    val descriptionTextCase: CustomTextCase,
    val verticalPadding: Dp,
    val horizontalPadding: Dp,
    val iconPadding: Dp,
    val descriptionVerticalPadding: Dp,
) {
    companion object {
        /**
         * A computed getter, so every read builds a new instance from the current theme and can
         * only happen inside a composable.
         */
        @get:Composable
        val regular: CustomButtonSize
            get() = CustomButtonSize(
                textStyle = AppTheme.tokens().buttonLabel().style(),
                textCase = toCustomTextCase(AppTheme.tokens().buttonLabel().textCase()),
                descriptionTextStyle = AppTheme.tokens().buttonDescription().style(),
                descriptionTextCase = toCustomTextCase(AppTheme.tokens().buttonDescription().textCase()),
                verticalPadding = AppTheme.spacing().padding(),
                horizontalPadding = AppTheme.spacing().paddingWide(),
                iconPadding = AppTheme.spacing().padding(),
                descriptionVerticalPadding = AppTheme.spacing().paddingNarrow(),
            )

        /**
         * Same as regular, but with the small label and description tokens and narrow instead of
         * standard icon padding.
         */
        @get:Composable
        val small: CustomButtonSize
            get() = CustomButtonSize(
                textStyle = AppTheme.tokens().buttonLabelSmall().style(),
                textCase = toCustomTextCase(AppTheme.tokens().buttonLabelSmall().textCase()),
                descriptionTextStyle = AppTheme.tokens().buttonDescriptionSmall().style(),
                descriptionTextCase = toCustomTextCase(AppTheme.tokens().buttonDescriptionSmall().textCase()),
                verticalPadding = AppTheme.spacing().padding(),
                horizontalPadding = AppTheme.spacing().paddingWide(),
                iconPadding = AppTheme.spacing().paddingNarrow(),
                descriptionVerticalPadding = AppTheme.spacing().paddingNarrow(),
            )
    }
}
