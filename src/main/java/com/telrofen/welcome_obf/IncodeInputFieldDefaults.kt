/*
 * Collects the shared look of outlined text inputs: a rounded shape, size values, a Material 3
 * color set drawn from IncodeTheme.colorScheme, and a helper color for supporting text. The two
 * color functions read the theme, so they are @Composable and must be called during composition
 * under that theme. Shape, minHeight and verticalPadding are plain values that callers apply
 * themselves.
 */
package com.telrofen.welcome_obf

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme

object IncodeInputFieldDefaults {
    /**
     * Same 8 dp radius on all four corners, for the shape parameter of the outlined field.
     */
    val shape: RoundedCornerShape = RoundedCornerShape(8.dp)

    /**
     * Nothing here applies these sizes; a field uses them only if its caller passes them into its
     * modifiers.
     */
    val minHeight: Dp = 56.dp
    val verticalPadding: Dp = 6.dp

    /**
     * Focused and unfocused differ only in container and border colors. The error state keeps the
     * default text, label, icon and placeholder colors and marks the error only through the
     * negative container, border and supporting text, the last reusing the negative border color.
     * Disabled icons and placeholder reuse the disabled text color.
     */
    @Composable
    fun colors(): TextFieldColors =
        OutlinedTextFieldDefaults.colors(
            focusedTextColor = IncodeTheme.colorScheme.inputTextFieldDefault,
            unfocusedTextColor = IncodeTheme.colorScheme.inputTextFieldDefault,
            disabledTextColor = IncodeTheme.colorScheme.inputTextFieldDisabled,
            errorTextColor = IncodeTheme.colorScheme.inputTextFieldDefault,
            focusedContainerColor = IncodeTheme.colorScheme.inputSurfaceActive,
            unfocusedContainerColor = IncodeTheme.colorScheme.inputSurfaceDefault,
            disabledContainerColor = IncodeTheme.colorScheme.inputSurfaceDisabled,
            errorContainerColor = IncodeTheme.colorScheme.inputSurfaceNegative,
            cursorColor = IncodeTheme.colorScheme.textBodyPrimary,
            errorCursorColor = IncodeTheme.colorScheme.textBodyPrimary,
            selectionColors = null,
            focusedBorderColor = IncodeTheme.colorScheme.inputBorderActive,
            unfocusedBorderColor = IncodeTheme.colorScheme.inputBorderDefault, // Rounded item border
            disabledBorderColor = IncodeTheme.colorScheme.inputBorderDisabled,
            errorBorderColor = IncodeTheme.colorScheme.inputBorderNegative,
            focusedLeadingIconColor = IncodeTheme.colorScheme.inputIconDefault,
            unfocusedLeadingIconColor = IncodeTheme.colorScheme.inputIconDefault,
            disabledLeadingIconColor = IncodeTheme.colorScheme.inputTextFieldDisabled,
            errorLeadingIconColor = IncodeTheme.colorScheme.inputIconDefault,
            focusedTrailingIconColor = IncodeTheme.colorScheme.inputIconDefault,
            unfocusedTrailingIconColor = IncodeTheme.colorScheme.inputIconDefault,
            disabledTrailingIconColor = IncodeTheme.colorScheme.inputTextFieldDisabled,
            errorTrailingIconColor = IncodeTheme.colorScheme.inputIconDefault,
            focusedLabelColor = IncodeTheme.colorScheme.inputTextLabelDefault,
            unfocusedLabelColor = IncodeTheme.colorScheme.inputTextLabelDefault,
            disabledLabelColor = IncodeTheme.colorScheme.inputTextLabelDisabled,
            errorLabelColor = IncodeTheme.colorScheme.inputTextLabelDefault,
            focusedPlaceholderColor = IncodeTheme.colorScheme.inputTextFieldPlaceholder,
            unfocusedPlaceholderColor = IncodeTheme.colorScheme.inputTextFieldPlaceholder,
            disabledPlaceholderColor = IncodeTheme.colorScheme.inputTextFieldDisabled,
            errorPlaceholderColor = IncodeTheme.colorScheme.inputTextFieldPlaceholder,
            focusedSupportingTextColor = IncodeTheme.colorScheme.inputTextHelperDefault,
            unfocusedSupportingTextColor = IncodeTheme.colorScheme.inputTextHelperDefault,
            disabledSupportingTextColor = IncodeTheme.colorScheme.inputTextHelperDisabled,
            errorSupportingTextColor = IncodeTheme.colorScheme.inputBorderNegative
        )

    /**
     * Picks textStatusNegative for errors and textBodyPrimary otherwise, so it does not match the
     * supporting text colors set in colors(), which use inputBorderNegative for errors and
     * inputTextHelperDefault otherwise.
     */
    @Composable
    fun supportingTextColor(isError: Boolean): Color =
        if (isError) {
            IncodeTheme.colorScheme.textStatusNegative
        } else {
            IncodeTheme.colorScheme.textBodyPrimary
        }
}
