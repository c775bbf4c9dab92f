/*
 * Composable callable that draws the clear-selection X icon, with a localized content description
 * for screen readers and a tint chosen by the enabled flag.
 */
package com.telrofen.welcome_obf

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme

internal class SearchInputClearIcon(
    private val isEnabled: Boolean,
) {
    @Composable
    operator fun invoke() {
        renderClearIcon()
    }

    @Composable
    private fun renderClearIcon() {
        val clearPainter = painterResource(
            R.drawable.onboard_sdk_ic_x,
        )
        val contentDescription = stringResource(
            R.string.onboard_sdk_input_field_clear_selection_voice_over,
        )
        // When isEnabled is false, the tint switches from the default input icon color to the
        // disabled text-field color.
        val iconTint = if (isEnabled) {
            IncodeTheme.colorScheme.inputIconDefault
        } else {
            IncodeTheme.colorScheme.inputTextFieldDisabled
        }

        Icon(
            painter = clearPainter,
            contentDescription = contentDescription,
            tint = iconTint,
        )
    }
}
