/*
 * Renders PhoneModuleScreen with the US country selected and the preview country list, leaving
 * every other state field at its default and every callback a no-op.
 */
package com.telrofen.welcome_sdk.ui.phone_number_v2.view

import androidx.compose.runtime.Composable
import com.telrofen.welcome_sdk.ui.phone_number_v2.PhoneModuleUiState
import com.telrofen.welcome_obf.IncodeThemePreview

@Composable
fun PreviewPhoneModuleScreenPhoneInputConfigs() {
    IncodeThemePreview {
        PhoneModuleScreen(
            state = PhoneModuleUiState(selectedCountry = previewCountryUs, filteredCountries = previewCountries),
            showStatusBar = true,
            onUiEvent = {},
            onBack = {},
        )
    }
}
