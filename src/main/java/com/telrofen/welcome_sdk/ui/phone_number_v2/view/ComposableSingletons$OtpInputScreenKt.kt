package com.telrofen.welcome_sdk.ui.phone_number_v2.view

import androidx.compose.runtime.Composable
import com.telrofen.welcome_sdk.ui.phone_number_v2.PhoneModuleUiState
import com.telrofen.welcome_sdk.ui.phone_number_v2.PhoneVerificationStep

/**
 * Holds the composable lambda that shows [OtpInputScreen] for a sample state
 * with an event handler that ignores every event.
 */
object `ComposableSingletons$OtpInputScreenKt` {

    /**
     * Sample state with 24 seconds to the resend, a headline and a four digit entered code; fields not named keep their constructor defaults.
     */
    internal val lambda_1: @Composable () -> Unit = {
        OtpInputScreen(
            PhoneModuleUiState(
                step = PhoneVerificationStep.OtpInput("+15551234567"),
                selectedCountry = previewCountryUs,
                selectedDialCode = "+1",
                filteredCountries = previewCountries,
                otpCountdownSeconds = 24L,
                otpHeadline = "Enter the code we've sent via SMS",
                otpDigits = "1234"
            ), { })
    }
}
