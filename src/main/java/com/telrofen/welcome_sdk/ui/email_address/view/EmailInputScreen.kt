/*
 * Renders the email entry step as a stateless Compose screen. It reads the email text, the error,
 * validity and loading flags from the given state, and reports each edit and submit through
 * onEvent, so checking and sending the email is left to the event handler. The heading and input
 * sit at the top, a weighted spacer pushes the continue button to the bottom, and an inset spacer
 * keeps the button clear of the keyboard and navigation bar.
 */
package com.telrofen.welcome_sdk.ui.email_address.view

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
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Text
import com.telrofen.welcome_obf.IncodeButton
import com.telrofen.welcome_obf.IncodeThemePreview
import com.telrofen.welcome_obf.inputField
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme
import com.telrofen.welcome_sdk.ui.email_address.EmailAddressUiEvent
import com.telrofen.welcome_sdk.ui.email_address.EmailAddressUiState
import androidx.compose.ui.res.stringResource

@Composable
fun EmailInputScreen(state: EmailAddressUiState, onEvent: (EmailAddressUiEvent) -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(modifier = Modifier.height(16.dp))

        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(R.string.onboard_sdk_enter_email_address),
                modifier = Modifier.fillMaxWidth(),
                style = IncodeTheme.typography.h2.copy(
                    color = IncodeTheme.colorScheme.textBodyPrimary,
                    textAlign = TextAlign.Start,
                ),
            )
            Spacer(modifier = Modifier.height(32.dp))

            // The keyboard Send key fires the same submit event as the button, but the button's
            // isEmailValid gate does not apply here, so the handler can receive a submit while the
            // email is invalid.
            val onSendAction =
                KeyboardActions(onSend = { onEvent(EmailAddressUiEvent.OnEmailSubmitClicked) })
            val imeAction = ImeAction.Send

            inputField(
                value = state.email,
                onValueChange = { onEvent(EmailAddressUiEvent.OnEmailChanged(it)) },
                placeholder = stringResource(R.string.onboard_sdk_enter_email_input_placeholder),
                supportingText = (stringResource(R.string.onboard_sdk_email_format_not_valid_message)),
                isEnabled = !state.isContinueLoading,
                isError = state.isEmailError,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = imeAction),
                keyboardActions = onSendAction,
            )
        }

        // spacer to occupy space at this column
        Spacer(modifier = Modifier.weight(weight = 1f))

        // The button is enabled only when state.isEmailValid is true, and it shows loading from
        // the same flag that disables the input.
        IncodeButton(
            modifier = Modifier.fillMaxWidth(),
            onClick = { onEvent(EmailAddressUiEvent.OnEmailSubmitClicked) },
            text = stringResource(R.string.onboard_sdk_email_address_btn_continue),
            enabled = state.isEmailValid,
            loading = state.isContinueLoading,
        )
        Spacer(modifier = Modifier.height(20.dp))
        // The union takes the larger inset on each edge. With a 300dp keyboard and a 48dp
        // navigation bar, this spacer is 300dp tall and lifts the button above the keyboard. With
        // the keyboard hidden, it is only the navigation bar's height.
        Spacer(Modifier.windowInsetsPadding(WindowInsets.ime.union(WindowInsets.navigationBars)))
    }
}


/**
 * Shows the default state inside the preview theme wrapper, and every event is ignored.
 */
@Composable
private fun EmailInputScreenPreview() {
    IncodeThemePreview {
        EmailInputScreen(
            state = EmailAddressUiState(),
            onEvent = {},
        )
    }
}
