/*
 * Renders FormsTextInputView in two design-time previews, both with no-op callbacks: one filled
 * with the ID-number preview state, and one with the email preview state forced into an invalid
 * entry.
 */
package com.telrofen.welcome_sdk.ui.dynamic_forms.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.tooling.preview.Preview
import com.telrofen.welcome_sdk.ui.dynamic_forms.state.FormsTextInputUiState

@Preview(showSystemUi = true, showBackground = true)
@Composable
internal fun FormsTextInputFilledPreview() {
    // remember keeps one FocusRequester across recompositions, so the view always receives the
    // same requester instance.
    val focusRequester = remember { FocusRequester() }
    FormsTextInputView(
        data = FormsTextInputUiState.previewIdNumberData(),
        onTextChange = { _, _ -> },
        onContinuePressed = { },
        focusRequester = focusRequester,
)
}

@Preview(showSystemUi = true, showBackground = true)
@Composable
internal fun FormsTextInputEmailInvalidPreview() {
    val focusRequester = remember { FocusRequester() }
    // copy overrides only value and isValid, so every other field of the email preview state stays
    // the same and only the invalid-input rendering differs.
    FormsTextInputView(
        data =
            FormsTextInputUiState
                .previewEmailData()
                .copy(value = "invalid-email", isValid = false),
        onTextChange = { _, _ -> },
        onContinuePressed = { },
        focusRequester = focusRequester,
)
}
