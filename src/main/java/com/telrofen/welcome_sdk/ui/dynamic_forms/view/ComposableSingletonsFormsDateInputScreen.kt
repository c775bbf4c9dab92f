/*
 * Holds one composable lambda that renders FormsDateInputScreen with preview state, three no-op
 * callbacks and a remembered focus requester, for use as static preview content.
 */
package com.telrofen.welcome_sdk.ui.dynamic_forms.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import com.telrofen.welcome_sdk.ui.dynamic_forms.state.FormsDateInputUiState

object `ComposableSingletons$FormsDateInputScreenKt` {
    // Preview content: the date input screen with preview data and no-op callbacks.
    internal val `lambda-1`: @Composable () -> Unit = {
        val requester = remember {
            // remember keeps one FocusRequester across recompositions, so the screen keeps
            // receiving the same requester instead of a new one each time.
            FocusRequester()
        }
        FormsDateInputScreen(
            FormsDateInputUiState.previewData(),
            {},
            { _: String ->
            },
            {},
            requester,
        )
    }
}
