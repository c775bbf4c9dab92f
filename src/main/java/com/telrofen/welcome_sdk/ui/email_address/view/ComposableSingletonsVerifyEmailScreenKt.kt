package com.telrofen.welcome_sdk.ui.email_address.view

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.telrofen.welcome_obf.BaseScreen
import com.telrofen.welcome_sdk.ui.email_address.EmailAddressStep
import com.telrofen.welcome_sdk.ui.email_address.EmailAddressUiState

@Suppress("MagicNumber")
object ComposableSingletonsVerifyEmailScreenKt {
    /**
     * Fixed sample state for the verify step with the button available. onAction ignores every
     * action, so nothing advances.
     */
    internal val lambda1: @Composable ColumnScope.() -> Unit = {
        VerifyEmailScreen(
            uiState = EmailAddressUiState(
                step = EmailAddressStep.VERIFY_EMAIL,
                emailAddress = "user@mail.example",
                isButtonAvailable = true,
            ),
            onAction = {},
        )
    }
    /**
     * Wraps lambda1 with primary and background both true, matching the input screens.
     */
    internal val lambda2: @Composable () -> Unit = {
        BaseScreen(primary = true, background = true, content = lambda1)
    }
}
