package com.telrofen.welcome_sdk.ui.phone_number_v2.view

import androidx.compose.runtime.Composable
import com.telrofen.welcome_obf.IncodeThemePreview
import com.telrofen.welcome_sdk.ui.phone_number_v2.PhoneModuleUiState
import com.telrofen.welcome_sdk.ui.phone_number_v2.PhoneVerificationStep

/**
 * OTP step with canResendOtp set and no otpDigits passed, so the code field takes its
 * default. Callbacks are no-ops, so tapping resend does nothing.
 */
private val PhoneModuleScreenOtpTryAgainPreviewImpl: @Composable () -> Unit = {
        PhoneModuleScreen(
            state = PhoneModuleUiState(
                step = PhoneVerificationStep.OtpInput(phone = "+15551234567"),
                selectedCountry = previewCountryUs,
                filteredCountries = previewCountries,
                otpHeadline = "Enter the code we've sent via SMS",
                canResendOtp = true,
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
fun PreviewPhoneModuleScreenOtpTryAgainConfigs() {
    IncodeThemePreview(PhoneModuleScreenOtpTryAgainPreviewImpl)
}
