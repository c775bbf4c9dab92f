/*
 * Shows PhoneModuleScreen on the OTP step with a resend countdown running. The fixed state is
 * wrapped in IncodeThemePreview, so the screen renders under that theme.
 */
package com.telrofen.welcome_sdk.ui.phone_number_v2.view

import androidx.compose.runtime.Composable
import com.telrofen.welcome_obf.IncodeThemePreview
import com.telrofen.welcome_sdk.ui.phone_number_v2.PhoneModuleUiState
import com.telrofen.welcome_sdk.ui.phone_number_v2.PhoneVerificationStep

/**
 * Passes otpCountdownSeconds of 24L but leaves canResendOtp at its default, unlike the try-again
 * preview.
 */
private val PhoneModuleScreenOtpTimerPreviewImpl: @Composable () -> Unit = {
        PhoneModuleScreen(
            state = PhoneModuleUiState(
                step = PhoneVerificationStep.OtpInput(phone = "+15551234567"),
                selectedCountry = previewCountryUs,
                filteredCountries = previewCountries,
                otpHeadline = "Enter the code we've sent via SMS",
                otpDigits = "4829",
                otpCountdownSeconds = 24L,
            ),
            showStatusBar = true,
            onUiEvent = { },
            onBack = { },
        )
    }

/**
 * Preview of PhoneModuleScreen in this state.
 */
@Composable
fun PreviewPhoneModuleScreenOtpTimerConfigs() {
    // Passes the lambda itself as content, not the result of calling it.
    IncodeThemePreview(PhoneModuleScreenOtpTimerPreviewImpl)
}
