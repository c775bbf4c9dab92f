package com.telrofen.welcome_sdk.ui.phone_number_v2.view

import androidx.compose.runtime.Composable
import com.telrofen.welcome_sdk.ui.phone_number_v2.PhoneModuleUiState
import com.telrofen.welcome_sdk.ui.phone_number_v2.PhoneVerificationStep

/**
 * OTP step with 24 seconds left on the resend cooldown. Fields not passed keep their
 * PhoneModuleUiState defaults, so isOtpSubmitting stays at its default.
 */
private val PhoneModuleScreenOtpTimerPreviewImpl: @Composable () -> Unit = {
        PhoneModuleScreen(
            state = PhoneModuleUiState(
                step = PhoneVerificationStep.OtpInput(e164 = "+15551234567"),
                selectedCountry = previewCountryUs,
                countries = previewCountries,
                otpSubtitle = "Enter the code we've sent via SMS",
                otpCode = "4829",
                otpResendCooldownSeconds = 24L,
            ),
            showDialPrefixRow = true,
            onDismiss = { },
            onEvent = { }
        )
    }
