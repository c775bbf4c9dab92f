package com.telrofen.welcome_sdk.ui.phone_number_v2.view

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.telrofen.welcome_obf.IncodeScreen
import com.telrofen.welcome_obf.IncodeThemePreview
import com.telrofen.welcome_sdk.ui.phone_number_v2.PhoneModuleUiState

@Preview(uiMode = Configuration.UI_MODE_NIGHT_NO, showBackground = true, name = "light")
@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES, showBackground = true, name = "dark")
@Composable
fun PreviewPhoneModuleScreenCountryPickerConfigs() {
    IncodeThemePreview {
        // The picker is wrapped in IncodeScreen so the preview includes the title, header and status
        // bar around the content.
        IncodeScreen(
            title = "Phone",
            showHeader = true,
            topInsets = true,
        ) {
            // An empty query with the whole list previews the list before any search, the picker
            // open.
            PhoneInputScreen(
                state = PhoneModuleUiState(
                    selectedCountry = previewCountryUs,
                    countrySearchQuery = "",
                    filteredCountries = previewCountries,
                    countryPickerExpanded = true,
                ),
                onEvent = {},
            )
        }
    }
}
