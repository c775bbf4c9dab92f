/*
 * Renders the CURP entry step as a stateless composable: every shown value comes from the passed
 * CurpValidationUiState, and every user action goes out through onEvent as a
 * CurpValidationUiEvent. The caller therefore owns all state changes and must recompose with the
 * new state. Typed text leaves as EnterCurpChanged and returns as enterCurpText. The continue
 * button sends a click event, and the secondary generate button appears only while
 * showGenerateEntryPoint is true.
 */
package com.telrofen.welcome_sdk.ui.curp_validation.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.union
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.telrofen.welcome_obf.IncodeButton
import com.telrofen.welcome_obf.IncodeInputField
import com.telrofen.welcome_obf.IncodeThemePreview
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme
import com.telrofen.welcome_sdk.ui.curp_validation.CurpValidationUiEvent
import com.telrofen.welcome_sdk.ui.curp_validation.CurpValidationUiState
import com.telrofen.welcome_sdk.views.composables.IncodeButtonStyleName

@Composable
fun EnterCurpScreen(
    state: CurpValidationUiState,
    onEvent: (CurpValidationUiEvent) -> Unit
) {
    // The controller is nullable when no software keyboard controller is available, which is why
    // the continue handler uses a safe call.
    val keyboardController = LocalSoftwareKeyboardController.current

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(32.dp))

        Text(
            text = stringResource(id = R.string.onboard_sdk_enter_curp),
            style = IncodeTheme.typography.h2
        )

        Spacer(modifier = Modifier.height(24.dp))

        // The field is controlled: it shows state.enterCurpText, so typing seems to do nothing
        // unless the EnterCurpChanged handler writes the new value back into state.
        IncodeInputField(
            value = state.enterCurpText,
            onValueChanged = { onEvent(CurpValidationUiEvent.EnterCurpChanged(it)) },
            modifier = Modifier.fillMaxWidth(),
            placeholder = stringResource(id = R.string.onboard_sdk_enter_curp_hint),
            error = if (state.showEnterCurpError) stringResource(id = R.string.onboard_sdk_curp_not_valid) else null,
            isError = state.showEnterCurpError,
            singleLine = true,
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.Characters,
                keyboardType = KeyboardType.Ascii
            )
        )

        // This weighted spacer takes all leftover height, which pushes the buttons to the bottom
        // of the column.
        Spacer(modifier = Modifier.weight(1f))

        IncodeButton(
            text = stringResource(id = R.string.onboard_sdk_curp_btn_continue),
            onClick = {
                keyboardController?.hide()
                onEvent(CurpValidationUiEvent.EnterCurpContinueClicked(state.showGenerateEntryPoint))
            },
            modifier = Modifier.fillMaxWidth(),
            enabled = state.isEnterContinueEnabled,
            loading = state.isEnterContinueLoading
        )

        if (state.showGenerateEntryPoint) {
            Spacer(modifier = Modifier.height(12.dp))

            IncodeButton(
                text = stringResource(id = R.string.onboard_sdk_no_curp),
                onClick = { onEvent(CurpValidationUiEvent.EnterCurpGenerateClicked) },
                modifier = Modifier.fillMaxWidth(),
                styleName = IncodeButtonStyleName.Secondary
            )
        }

        Spacer(modifier = Modifier.height(20.dp))

        // The union pads by the larger of the navigation-bar and keyboard insets on each side,
        // which lifts the buttons above the keyboard when it opens.
        Spacer(
            modifier = Modifier.windowInsetsPadding(
                WindowInsets.navigationBars.union(
                    WindowInsets.ime
                )
            )
        )
    }
}

/**
 * This preview uses a default state and a no-op handler, so any events it raises are dropped.
 */
@Composable
private fun EnterCurpScreenPreview() {
    IncodeThemePreview {
        EnterCurpScreen(
            state = CurpValidationUiState(),
            onEvent = {}
        )
    }
}
