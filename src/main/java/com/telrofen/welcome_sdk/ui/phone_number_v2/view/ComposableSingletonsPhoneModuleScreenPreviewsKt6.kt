package com.telrofen.welcome_sdk.ui.phone_number_v2.view

import androidx.compose.runtime.Composable
import com.telrofen.welcome_sdk.ui.phone_number_v2.PhoneModuleUiState
import com.telrofen.welcome_sdk.ui.phone_number_v2.PhoneVerificationStep

/**
 * Phone input preview with terms not accepted but isPhoneValid set to true. It is the only
 * preview here passing false as the second argument; the others pass true.
 */
internal object ComposableSingletonsPhoneModuleScreenPreviewsKt6 {
    // Phone input step without cross-country support.
    val content: @Composable () -> Unit = {
        PhoneModuleScreen(
            PhoneModuleUiState(
                step = PhoneVerificationStep.PhoneInput,
                selectedCountry = previewCountryUs,
                selectedDialCode = "+1",
                nationalNumber = "5550000000",
                filteredCountries = previewCountries,
                optInGranted = false,
                isPhoneValid = true,
                phoneScreenSubtitle = "We'll send you a code to ensure it's yours",
                phoneScreenTitle = "Preview title",
            ),
            false,
            ComposableSingletonsPhoneModuleScreenPreviewsKt6_3.noOpEventHandler,
            ComposableSingletonsPhoneModuleScreenPreviewsKt6_4.noOpCallback,
        )
    }
}
