package com.telrofen.welcome_sdk.ui.phone_number_v2.view

import androidx.compose.runtime.Composable
import com.telrofen.welcome_sdk.ui.phone_number_v2.PhoneModuleUiState
import com.telrofen.welcome_sdk.ui.phone_number_v2.PhoneVerificationStep

/**
 * Phone input preview with terms not accepted but isPhoneValidated set to true. It is the only
 * preview here passing false as the second argument; the others pass true.
 */
internal object ComposableSingletonsPhoneModuleScreenPreviewsKt6 {
    // Phone input step without cross-country support.
    val content: @Composable () -> Unit = {
        PhoneModuleScreen(
            PhoneModuleUiState(
                step = PhoneVerificationStep.PhoneInput,
                selectedCountry = previewCountryUs,
                countryDialCode = "+1",
                phoneNumberInput = "5550000000",
                allowedCountries = previewCountries,
                isPhoneTermsAccepted = false,
                isPhoneValidated = true,
                phoneInputSubtitle = "We'll send you a code to ensure it's yours",
                topBarTitle = "Preview title",
            ),
            false,
            ComposableSingletonsPhoneModuleScreenPreviewsKt6_3.noOpEventHandler,
            ComposableSingletonsPhoneModuleScreenPreviewsKt6_4.noOpCallback,
        )
    }
}
