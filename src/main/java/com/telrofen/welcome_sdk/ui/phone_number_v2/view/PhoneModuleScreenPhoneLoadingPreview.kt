/*
 * Renders PhoneModuleScreen with a US number already typed and isPhoneSubmitLoading set, so the
 * submit-in-progress look can be checked; both callbacks ignore their input.
 */
package com.telrofen.welcome_sdk.ui.phone_number_v2.view

import androidx.compose.runtime.Composable
import com.telrofen.welcome_sdk.ui.phone_number_v2.PhoneModuleUiState
import com.telrofen.welcome_obf.IncodeThemePreview

/**
 * Preview of PhoneModuleScreen while the number is being sent (its code requested).
 */
@Composable
fun PreviewPhoneModuleScreenPhoneLoadingConfigs() {
    IncodeThemePreview {
        // A full ten-digit national number is passed so the loading state shows over a filled
        // field rather than an empty one.
        PhoneModuleScreen(
            state = PhoneModuleUiState(selectedCountry = previewCountryUs, nationalNumber = "5551234567", isPhoneSubmitLoading = true),
            showStatusBar = true,
            onUiEvent = {},
            onBack = {},
        )
    }
}
