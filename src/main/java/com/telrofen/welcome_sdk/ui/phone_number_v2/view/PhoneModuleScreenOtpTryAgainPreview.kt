package com.telrofen.welcome_sdk.ui.phone_number_v2.view

import androidx.compose.runtime.Composable
import com.telrofen.welcome_sdk.ui.phone_number_v2.PhoneModuleUiState
import com.telrofen.welcome_sdk.ui.phone_number_v2.PhoneVerificationStep

/**
 * OTP step with showTryAgainOnResend set and no otpCode passed, so the code field takes its
 * default. Callbacks are no-ops, so tapping resend does nothing.
 */
private val PhoneModuleScreenOtpTryAgainPreviewImpl: @Composable () -> Unit = {
        PhoneModuleScreen(
            state = PhoneModuleUiState(
                step = PhoneVerificationStep.OtpInput(e164 = "+15551234567"),
                selectedCountry = previewCountryUs,
                countries = previewCountries,
                otpSubtitle = "Enter the code we've sent via SMS",
                showTryAgainOnResend = true,
            ),
            showDialPrefixRow = true,
            onDismiss = { },
            onEvent = { }
        )
    }
