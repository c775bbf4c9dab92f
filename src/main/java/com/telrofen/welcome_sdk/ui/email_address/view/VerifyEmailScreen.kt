/*
 * Lays out the verify-e-mail step from top to bottom: a subtitle, the e-mail field, flexible
 * space, then the Continue button lifted above the keyboard. It keeps no state of its own. It
 * reads EmailAddressUiState and turns typing, the keyboard's Send key and the button into
 * EmailAddressUiEvents.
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
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.telrofen.welcome_obf.IncodeButton
import com.telrofen.welcome_obf.inputField
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme
import com.telrofen.welcome_sdk.ui.email_address.EmailAddressUiEvent
import com.telrofen.welcome_sdk.ui.email_address.EmailAddressUiState

/**
 * E-mail entry when the address is to be verified: like EmailInputScreen, with a line saying that
 * a code will be sent to the address. Continue submits it.
 */
@Composable
fun VerifyEmailScreen(state: EmailAddressUiState, onEvent: (EmailAddressUiEvent) -> Unit) {
    // Fills the screen with 24 dp side margins; the children line up at the start edge, from the
    // top.
    Column(
        modifier = Modifier.fillMaxSize().padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = stringResource(R.string.onboard_sdk_verify_email_subtitle),
            modifier = Modifier.fillMaxWidth(),
            style = IncodeTheme.typography.h5Secondary.copy(textAlign = TextAlign.Start),
        )
        Spacer(modifier = Modifier.height(32.dp))
        // Each keystroke sends OnEmailChanged; the field is locked while a submit is loading and
        // shows its error state when isEmailError is set. The Send key sends the same submit event
        // as the button.
        inputField(
            value = state.email,
            onValueChange = { onEvent(EmailAddressUiEvent.OnEmailChanged(it)) },
            placeholder = stringResource(R.string.onboard_sdk_enter_email_input_placeholder),
            supportingText = stringResource(R.string.onboard_sdk_email_format_not_valid_message),
            isEnabled = !state.isContinueLoading,
            isError = state.isEmailError,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Send),
            keyboardActions = KeyboardActions(onSend = { onEvent(EmailAddressUiEvent.OnEmailSubmitClicked) }),
        )
        // Takes all the leftover height, which pushes the button down to the bottom.
        Spacer(modifier = Modifier.weight(1f))
        // Enabled only for an address the view model has judged valid; while a submit runs it
        // shows its loading state.
        IncodeButton(
            modifier = Modifier.fillMaxWidth(),
            onClick = { onEvent(EmailAddressUiEvent.OnEmailSubmitClicked) },
            text = stringResource(R.string.onboard_sdk_email_address_btn_continue),
            enabled = state.isEmailValid,
            loading = state.isContinueLoading,
        )
        Spacer(modifier = Modifier.height(20.dp))
        // union takes the larger inset on each side, so this spacer is as tall as the keyboard
        // when it is open and as the navigation bar otherwise, keeping the button above both.
        Spacer(Modifier.windowInsetsPadding(WindowInsets.ime.union(WindowInsets.navigationBars)))
    }
}
