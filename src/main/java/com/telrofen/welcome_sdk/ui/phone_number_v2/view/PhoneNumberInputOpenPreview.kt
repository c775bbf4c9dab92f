package com.telrofen.welcome_sdk.ui.phone_number_v2.view

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.telrofen.welcome_obf.IncodeThemePreview
import com.telrofen.welcome_sdk.ui.phone_number_v2.CountryPickerItem

/**
 * Preview of the open input, with US both selected and flagged in the list.
 */
@Composable
fun PreviewPhoneNumberInputOpenConfigs() {
    IncodeThemePreview {
        PhoneNumberInputOpen(
            configuration = previewPhoneNumberInputConfiguration(),
            selectedCountry = previewCountryUs,
            phoneDigitsOnly = "",
            countries = listOf(
                CountryPickerItem(previewCountryUs, "+1 United States", isSelected = true),
                CountryPickerItem(previewCountryRs, "+381 Serbia", isSelected = false),
            ),
            isCountriesState = true,
            onOpenCountrySheet = {},
            onPhoneChange = {},
            modifier = Modifier.padding(top = 220.dp),
        )
    }
}
