/*
 * Previews PhoneNumberInput with the country picker expanded, an empty number and a two-entry list
 * whose US entry is selected, matching selectedCountry. Callbacks are no-ops, so the picker stays
 * open.
 */
package com.telrofen.welcome_sdk.ui.phone_number_v2.view

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.telrofen.welcome_obf.IncodeThemePreview
import com.telrofen.welcome_sdk.commons.utils.StringUtils
import com.telrofen.welcome_sdk.ui.phone_number_v2.CountryPickerItem

@Composable
fun PreviewPhoneNumberInputOpenConfigs() {
    IncodeThemePreview {
        // The 220 dp top padding on the modifier is the only layout change from the closed
        // previews, which pass no modifier.
        PhoneNumberInput(
            selectedCountry = previewCountryUs,
            selectedCountryDialCode = StringUtils.formatDialCode(previewCountryUs),
            nationalNumber = "",
            countryPickerExpanded = true,
            countrySearchQuery = "",
            filteredCountries = listOf(
                CountryPickerItem(previewCountryUs, "+1 United States", isSelected = true),
                CountryPickerItem(previewCountryRs, "+381 Serbia", isSelected = false),
            ),
            onNationalNumberChanged = {},
            onPhoneFieldFocusChanged = {},
            onCountrySelected = {},
            onCountryPickerClicked = {},
            onCountrySearchQueryChanged = {},
            modifier = Modifier.padding(top = 220.dp),
        )
    }
}
