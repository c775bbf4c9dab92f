package com.telrofen.welcome_sdk.ui.phone_number_v2.view

import androidx.compose.runtime.Composable
import com.telrofen.welcome_sdk.ui.phone_number_v2.PhoneModuleUiState
import com.telrofen.welcome_sdk.ui.phone_number_v2.PhoneVerificationStep

/**
 * Holds the composable lambda used by the OTP action links preview; it shows
 * [OtpActionLinks] for a sample state with an event handler that ignores every event.
 */
object `ComposableSingletons$OtpActionLinksPreviewKt` {

    /**
     * Sample state: only the step, country and country list are given, so every
     * other field takes its constructor default.
     */
    internal val lambda_1: @Composable () -> Unit = {
        OtpActionLinks(
            PhoneModuleUiState(
                step = PhoneVerificationStep.OtpInput("+15551234567"),
                selectedCountry = previewCountryUs,
                filteredCountries = previewCountries,
            ), { })
    }
}
