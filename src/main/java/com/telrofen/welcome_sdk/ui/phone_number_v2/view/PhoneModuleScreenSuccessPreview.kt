/*
 * Renders PhoneModuleScreen at PhoneVerificationStep.Success with the US country selected; no
 * number or country list is given, so those fields keep their default values.
 */
package com.telrofen.welcome_sdk.ui.phone_number_v2.view

import androidx.compose.runtime.Composable
import com.telrofen.welcome_sdk.ui.phone_number_v2.PhoneModuleUiState
import com.telrofen.welcome_sdk.ui.phone_number_v2.PhoneVerificationStep
import com.telrofen.welcome_obf.IncodeThemePreview

/**
 * Preview of PhoneModuleScreen in the success state.
 */
@Composable
fun PreviewPhoneModuleScreenSuccessConfigs() {
    IncodeThemePreview {
        // No step-specific data is supplied, so this shows what the success step draws from state
        // alone.
        PhoneModuleScreen(
            state = PhoneModuleUiState(selectedCountry = previewCountryUs, step = PhoneVerificationStep.Success),
            showStatusBar = true,
            onUiEvent = {},
            onBack = {},
        )
    }
}
