/*
 * Renders a fixed preview of the phone-input step. content calls PhoneModuleScreen with the US
 * country, dial code "+1", a ten-digit national number, and opt-in both enabled and granted. It
 * passes true as the second argument, plus inline lambdas that drop every event and callback.
 */
package com.telrofen.welcome_sdk.ui.phone_number_v2.view

import androidx.compose.runtime.Composable
import com.telrofen.welcome_sdk.ui.phone_number_v2.PhoneModuleUiState
import com.telrofen.welcome_sdk.ui.phone_number_v2.PhoneVerificationStep

/**
 * Unlike the Kt6 to Kt8 previews, the handlers here are inline lambdas rather than shared no-op
 * objects, so no other file refers to them.
 */
internal object ComposableSingletonsPhoneModuleScreenPreviewsKt5 {
    // Phone input step with the terms agreement shown and accepted.
    val content: @Composable () -> Unit = {
        PhoneModuleScreen(
            PhoneModuleUiState(
                step = PhoneVerificationStep.PhoneInput,
                selectedCountry = previewCountryUs,
                selectedDialCode = "+1",
                nationalNumber = "5551234567",
                filteredCountries = previewCountries,
                optInEnabled = true,
                optInDescription = "I agree to receive messages from Preview Company",
                optInGranted = true,
                phoneScreenSubtitle = "We'll send you a code to ensure it's yours",
                phoneScreenTitle = "Preview title",
            ),
            true,
            { _: com.telrofen.welcome_sdk.ui.phone_number_v2.PhoneModuleUiEvent -> },
            { },
        )
    }
}
