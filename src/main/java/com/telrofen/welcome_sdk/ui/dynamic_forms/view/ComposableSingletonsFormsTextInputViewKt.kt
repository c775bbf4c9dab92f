package com.telrofen.welcome_sdk.ui.dynamic_forms.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import com.telrofen.welcome_sdk.ui.dynamic_forms.state.FormsTextInputUiState

internal object ComposableSingletonsFormsTextInputViewKt {
    @JvmField
    val lambda1: @Composable () -> Unit = {
        // A new FocusRequester is made on the first pass; later passes reuse the remembered one.
        val focusRequester = remember { FocusRequester() }
        // This is called again on every pass. The state is never remembered, so each pass starts
        // from the same preview data.
        val uiState = FormsTextInputUiState.previewTextData()
        // Changes are discarded, so the field never moves away from its preview value, and
        // submitting does nothing, so this preview only renders the initial state.
        FormsTextInputView(uiState, { _: String, _: String -> }, { _: String -> }, focusRequester, null)
    }

    /**
     * This has the same shape as lambda1 except for its preview data.
     */
    @JvmField
    val lambda2: @Composable () -> Unit = {
        val focusRequester = remember { FocusRequester() }
        // Only the preview data source separates this lambda's body from lambda1.
        val uiState = FormsTextInputUiState.previewEmailData()
        FormsTextInputView(uiState, { _: String, _: String -> }, { _: String -> }, focusRequester, null)
    }

    /**
     * As with lambda2, only the preview data differs from lambda1.
     */
    @JvmField
    val lambda3: @Composable () -> Unit = {
        val focusRequester = remember { FocusRequester() }
        val uiState = FormsTextInputUiState.previewCpfData()
        FormsTextInputView(uiState, { _: String, _: String -> }, { _: String -> }, focusRequester, null)
    }
}
