package com.telrofen.welcome_sdk.ui.email_address.view

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.telrofen.welcome_obf.BaseScreen
import com.telrofen.welcome_sdk.ui.email_address.EmailAddressStep
import com.telrofen.welcome_sdk.ui.email_address.EmailAddressUiState

@Suppress("MagicNumber")
object ComposableSingletonsEmailInputScreenKt {
    /**
     * Fixed sample state for the email input step. onEvent is a no-op, so taps on the enabled
     * button change nothing.
     */
    internal val lambda1: @Composable ColumnScope.() -> Unit = {
        EmailInputScreen(
            state = EmailAddressUiState(
                step = EmailAddressStep.EMAIL_INPUT,
                email = "user@mail.example",
                isEmailValid = true,
            ),
            onEvent = {},
        )
    }
    /**
     * lambda1 keeps the ColumnScope receiver type so it can be passed straight to BaseScreen as content.
     */
    internal val lambda2: @Composable () -> Unit = {
        BaseScreen(primary = true, background = true, content = lambda1)
    }
}
