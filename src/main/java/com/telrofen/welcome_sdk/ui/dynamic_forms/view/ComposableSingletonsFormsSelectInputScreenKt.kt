/*
 * Holds one composable lambda that renders FormsSelectInputScreen with fixed sample state, two
 * options with "Great" already chosen, and a change handler that ignores both arguments, and hands
 * it out through a getter.
 */
package com.telrofen.welcome_sdk.ui.dynamic_forms.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import com.telrofen.welcome_sdk.ui.dynamic_forms.state.FormsSelectInputUiState

internal object ComposableSingletonsFormsSelectInputScreenKt {
    /**
     * Set once when the object is initialized, so every call to the getter returns this same
     * lambda instance.
     */
    private var lambda1: @Composable () -> Unit = {
        // The FocusRequester is remembered, so the same one stays attached across recompositions.
        val focusRequester = remember { FocusRequester() }
        FormsSelectInputScreen(
            FormsSelectInputUiState(
                options = listOf("Great", "Fine"),
                tag = "testId",
                title = "How are you today?",
                updatedText = "Great"
            ),
            { _: String, _: String -> },
            focusRequester,
        )
    }

    fun `getLambda_1$onboard_release`(): @Composable () -> Unit {
        return lambda1
    }
}
