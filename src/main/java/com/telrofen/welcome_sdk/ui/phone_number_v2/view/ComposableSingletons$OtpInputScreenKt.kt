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
     * Sample state with secondsToRetry of 24, an empty info message, an error text and a four
     * digit entered code; fields not named keep their constructor defaults.
     */
    internal val lambda_1: @Composable () -> Unit = {
        OtpInputScreen(
            PhoneModuleUiState(
                step = PhoneVerificationStep.OtpInput("+15551234567"),
                selectedCountry = previewCountryUs,
                dialCode = "+1",
                countries = previewCountries,
                isLoadingRecaptcha = false,
                secondsToRetry = 24L,
                scalingInfoMessage = "",
                scalingError = "Enter the code we've sent via SMS",
                enteredOtpValue = "1234"
            ), { })
    }
}
