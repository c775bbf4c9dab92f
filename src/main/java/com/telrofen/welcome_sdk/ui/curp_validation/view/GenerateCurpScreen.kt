/*
 * Two Compose screens of the CURP generation path that only render CurpValidationUiState values
 * and send CurpValidationUiEvent. The first collects the person's first last name and asks the
 * view model to generate a CURP; the second shows the generated CURP and asks for it to be
 * validated. Neither holds state of its own, since the typed name lives in the view model's
 * firstLastName.
 */
package com.telrofen.welcome_sdk.ui.curp_validation.view

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp
import com.telrofen.welcome_obf.IncodeButton
import com.telrofen.welcome_obf.inputField
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme
import com.telrofen.welcome_sdk.ui.curp_validation.CurpValidationUiEvent
import com.telrofen.welcome_sdk.ui.curp_validation.CurpValidationUiState

/** Generating a CURP: the person's names as on their ID; Continue asks the registry for the CURP. */
@Composable
fun GenerateCurpScreen(state: CurpValidationUiState, onEvent: (CurpValidationUiEvent) -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize().padding(horizontal = 20.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(Modifier.height(32.dp))
        Text(text = stringResource(R.string.onboard_sdk_generate_curp), style = IncodeTheme.typography.h2)
        Spacer(Modifier.height(24.dp))
        // The name is stored as typed, not uppercased like the CURP field; the view model trims it
        // only when sending it. KeyboardCapitalization.Words only asks the keyboard for a capital
        // at the start of each word.
        inputField(
            value = state.firstLastName,
            onValueChange = GenerateCurpScreenKt8(onEvent),
            placeholder = stringResource(R.string.onboard_sdk_curp_first_last_name),
            supportingText = null,
            isEnabled = true,
            isError = false,
            keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Words),
            keyboardActions = KeyboardActions(),
        )
        // Takes the leftover height of the full-screen column, pushing the button to the bottom.
        Spacer(Modifier.weight(1f))
        // Continue stays disabled while the name is empty or only spaces, so this screen never
        // triggers generation with a blank name.
        IncodeButton(
            modifier = Modifier.fillMaxWidth(),
            onClick = { onEvent(CurpValidationUiEvent.GenerateContinueClicked) },
            text = stringResource(R.string.onboard_sdk_curp_btn_continue),
            enabled = state.firstLastName.isNotBlank(),
        )
        Spacer(Modifier.height(20.dp))
    }
}

/** The generated CURP for the person to confirm; Continue validates it. */
@Composable
fun ConfirmGeneratedCurpScreen(generatedCurp: String, onEvent: (CurpValidationUiEvent) -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize().padding(horizontal = 20.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(Modifier.height(32.dp))
        Text(text = stringResource(R.string.onboard_sdk_confirm_generated_curp), style = IncodeTheme.typography.h2)
        Spacer(Modifier.height(24.dp))
        // Shows the CURP exactly as the server returned it.
        Text(text = generatedCurp, style = IncodeTheme.typography.inputNumber)
        Spacer(Modifier.weight(1f))
        // Continue validates this CURP; a failure counts toward the same three validation attempts
        // as an entered CURP.
        IncodeButton(
            modifier = Modifier.fillMaxWidth(),
            onClick = { onEvent(CurpValidationUiEvent.ConfirmGeneratedContinueClicked) },
            text = stringResource(R.string.onboard_sdk_curp_btn_continue),
        )
        Spacer(Modifier.height(20.dp))
    }
}
