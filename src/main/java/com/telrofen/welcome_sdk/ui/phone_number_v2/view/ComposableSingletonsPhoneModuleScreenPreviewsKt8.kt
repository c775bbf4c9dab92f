package com.telrofen.welcome_sdk.ui.phone_number_v2.view

import androidx.compose.runtime.Composable
import com.telrofen.welcome_sdk.ui.phone_number_v2.PhoneModuleUiState
import com.telrofen.welcome_sdk.ui.phone_number_v2.PhoneVerificationStep

/**
 * canContinue and isOtpReady are set by hand, not derived from otpCode. Changing the code's length
 * here leaves both flags true, so update them together.
 */
internal object ComposableSingletonsPhoneModuleScreenPreviewsKt8 {
    // OTP step with the full code entered.
    val content: @Composable () -> Unit = {
        PhoneModuleScreen(
            PhoneModuleUiState(
                step = PhoneVerificationStep.OtpInput("+15551234567"),
                selectedCountry = previewCountryUs,
                countryDialCode = "+1",
                allowedCountries = previewCountries,
                showSearchCountry = false,
                canContinue = true,
                isOtpReady = true,
                topBarTitle = "",
                otpSubtitle = "Enter the code we\u2019ve sent via SMS",
                otpCode = "123456",
            ),
            true,
            ComposableSingletonsPhoneModuleScreenPreviewsKt8_4.noOpEventHandler,
            ComposableSingletonsPhoneModuleScreenPreviewsKt8_5.noOpCallback,
        )
    }
}
