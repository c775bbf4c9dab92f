package com.telrofen.welcome_sdk.ui.email_address.view

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.telrofen.welcome_obf.BaseScreen
import com.telrofen.welcome_sdk.ui.email_address.EmailAddressStep
import com.telrofen.welcome_sdk.ui.email_address.EmailAddressUiState

@Suppress("MagicNumber")
object ComposableSingletonsOtpInputScreenKt {
    /**
     * Sets isOtpValid and isOtpError together, so a valid code is shown alongside the
     * submit error. onEvent is a no-op.
     */
    internal val lambda1: @Composable ColumnScope.() -> Unit = {
        OtpInputScreen(
            state = EmailAddressUiState(
                step = EmailAddressStep.OTP_INPUT,
                otpCode = "123456",
                isOtpValid = true,
                isOtpError = true,
            ),
            onEvent = {},
        )
    }
    /**
     * lambda1 is passed as content, so it must keep the ColumnScope receiver type.
     */
    internal val lambda2: @Composable () -> Unit = {
        BaseScreen(primary = true, background = true, content = lambda1)
    }
}
