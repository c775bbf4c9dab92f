/*
 * Renders VerifyEmailScreen with a fixed verify-step sample state and wraps it in BaseScreen with
 * primary and background set. The inner lambda keeps the ColumnScope receiver so the outer lambda
 * can pass it to BaseScreen as content.
 */
package com.telrofen.welcome_sdk.ui.email_address.view

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.telrofen.welcome_obf.BaseScreen
import com.telrofen.welcome_sdk.ui.email_address.EmailAddressStep
import com.telrofen.welcome_sdk.ui.email_address.EmailAddressUiState

@Suppress("MagicNumber")
object ComposableSingletonsVerifyEmailScreenKt {
    /**
     * Fixed sample state for the verify step with the button available. onEvent ignores every
     * action, so nothing advances.
     */
    internal val lambda1: @Composable ColumnScope.() -> Unit = {
        VerifyEmailScreen(
            state = EmailAddressUiState(
                step = EmailAddressStep.VERIFY_EMAIL,
                email = "user@mail.example",
                isEmailValid = true,
            ),
            onEvent = {},
        )
    }
    /**
     * This is the lambda that can be called with no receiver. lambda1 can only run inside a
     * ColumnScope, which BaseScreen supplies.
     */
    internal val lambda2: @Composable () -> Unit = {
        BaseScreen(primary = true, background = true, content = lambda1)
    }
}
