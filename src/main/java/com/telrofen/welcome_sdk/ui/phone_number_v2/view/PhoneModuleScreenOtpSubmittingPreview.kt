/*
 * Builds a fixed PhoneModuleScreen state for the OTP step while a code is submitting, with four
 * digits entered and no-op callbacks.
 */
package com.telrofen.welcome_sdk.ui.phone_number_v2.view

import androidx.compose.runtime.Composable
import com.telrofen.welcome_sdk.ui.phone_number_v2.PhoneModuleUiState
import com.telrofen.welcome_sdk.ui.phone_number_v2.PhoneVerificationStep

/**
 * Differs from the timer preview's state only by setting isOtpSubmitting instead of
 * otpCountdownSeconds.
 */
private val PhoneModuleScreenOtpSubmittingPreviewImpl: @Composable () -> Unit = {
        PhoneModuleScreen(
            state = PhoneModuleUiState(
                step = PhoneVerificationStep.OtpInput(phone = "+15551234567"),
                selectedCountry = previewCountryUs,
                filteredCountries = previewCountries,
                otpHeadline = "Enter the code we've sent via SMS",
                otpDigits = "4829",
                isOtpSubmitting = true,
            ),
            showStatusBar = true,
            onUiEvent = { },
            onBack = { },
        )
    }
