package com.telrofen.welcome_sdk.ui.phone_number_v2.view

import androidx.compose.runtime.Composable
import com.telrofen.welcome_sdk.ui.phone_number_v2.PhoneModuleUiState
import com.telrofen.welcome_sdk.ui.phone_number_v2.PhoneVerificationStep

/**
 * OTP preview with a four-digit code against the six-digit one in the full-code preview.
 * otpInputIsValid is not set, and phoneScreenTitle is empty.
 */
internal object ComposableSingletonsPhoneModuleScreenPreviewsKt7 {
    // OTP step with a pending resend cooldown.
    val content: @Composable () -> Unit = {
        PhoneModuleScreen(
            PhoneModuleUiState(
                step = PhoneVerificationStep.OtpInput("+15551234567"),
                selectedCountry = previewCountryUs,
                selectedDialCode = "+1",
                filteredCountries = previewCountries,
                countryPickerExpanded = false,
                otpCountdownSeconds = 24L,
                phoneScreenTitle = "",
                otpHeadline = "Enter the code we\u2019ve sent via SMS",
                otpDigits = "4829",
            ),
            true,
            ComposableSingletonsPhoneModuleScreenPreviewsKt7_3.noOpEventHandler,
            ComposableSingletonsPhoneModuleScreenPreviewsKt7_1.noOpCallback,
        )
    }
}
