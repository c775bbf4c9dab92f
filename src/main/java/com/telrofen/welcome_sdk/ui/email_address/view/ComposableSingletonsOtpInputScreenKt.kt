package com.telrofen.welcome_sdk.ui.email_address.view

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.telrofen.welcome_obf.BaseScreen
import com.telrofen.welcome_sdk.ui.email_address.EmailAddressStep
import com.telrofen.welcome_sdk.ui.email_address.EmailAddressUiState

@Suppress("MagicNumber")
object ComposableSingletonsOtpInputScreenKt {
    /**
     * Sets isOtpValid and hasOtpSubmitError together, so a valid code is shown alongside the
     * submit error. onAction is a no-op.
     */
    internal val lambda1: @Composable ColumnScope.() -> Unit = {
        OtpInputScreen(
            uiState = EmailAddressUiState(
                step = EmailAddressStep.OTP_INPUT,
                otpCode = "123456",
                isOtpValid = true,
                hasOtpSubmitError = true,
            ),
            onAction = {},
        )
    }
    /**
     * lambda1 is passed as content, so it must keep the ColumnScope receiver type.
     */
    internal val lambda2: @Composable () -> Unit = {
        BaseScreen(primary = true, background = true, content = lambda1)
    }
}
