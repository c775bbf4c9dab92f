package com.telrofen.welcome_sdk.ui.phone_number_v2.view

import androidx.compose.runtime.Composable
import com.telrofen.welcome_sdk.ui.phone_number_v2.PhoneModuleUiState
import com.telrofen.welcome_sdk.ui.phone_number_v2.PhoneVerificationStep

/**
 * otpInputIsValid is set by hand, not derived from otpDigits. Changing the code's length here
 * leaves the flag true, so update them together.
 */
internal object ComposableSingletonsPhoneModuleScreenPreviewsKt8 {
    // OTP step with the full code entered.
    val content: @Composable () -> Unit = {
        PhoneModuleScreen(
            PhoneModuleUiState(
                step = PhoneVerificationStep.OtpInput("+15551234567"),
                selectedCountry = previewCountryUs,
                selectedDialCode = "+1",
                filteredCountries = previewCountries,
                countryPickerExpanded = false,
                otpInputIsValid = true,
                phoneScreenTitle = "",
                otpHeadline = "Enter the code we\u2019ve sent via SMS",
                otpDigits = "123456",
            ),
            true,
            ComposableSingletonsPhoneModuleScreenPreviewsKt8_4.noOpEventHandler,
            ComposableSingletonsPhoneModuleScreenPreviewsKt8_5.noOpCallback,
        )
    }
}
