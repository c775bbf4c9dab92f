/*
 * Two previews of PhoneNumberInput with the country picker collapsed share one two-entry country
 * list. The public one shows an empty number under the US. The private one shows a number under
 * Serbia. Every callback is a no-op, so typing, focusing or picking does not change the rendering.
 */
package com.telrofen.welcome_sdk.ui.phone_number_v2.view

import androidx.compose.runtime.Composable
import com.telrofen.welcome_obf.IncodeThemePreview
import com.telrofen.welcome_sdk.commons.utils.StringUtils
import com.telrofen.welcome_sdk.ui.phone_number_v2.CountryPickerItem

/**
 * Both previews below receive this list, with the Serbia entry flagged isSelected.
 */
private val previewCountriesForRs = listOf(
    CountryPickerItem(previewCountryUs, "+1 United States", isSelected = false),
    CountryPickerItem(previewCountryRs, "+381 Serbia", isSelected = true),
)

@Composable
fun PreviewPhoneNumberInputClosedConfigs() {
    IncodeThemePreview {
        // The dial code comes from the same country through StringUtils.formatDialCode, so the
        // prefix matches selectedCountry.
        PhoneNumberInput(
            selectedCountry = previewCountryUs,
            selectedCountryDialCode = StringUtils.formatDialCode(previewCountryUs),
            nationalNumber = "",
            countryPickerExpanded = false,
            countrySearchQuery = "",
            filteredCountries = previewCountriesForRs,
            onNationalNumberChanged = {},
            onPhoneFieldFocusChanged = {},
            onCountrySelected = {},
            onCountryPickerClicked = {},
            onCountrySearchQueryChanged = {},
        )
    }
}

/**
 * A 12-digit number (too long) under the Serbia selection.
 */
@Composable
private fun PhoneNumberInputPreviewPickerOpen() {
    IncodeThemePreview {
        // Only the country, its dial code and the number differ from the preview above; the picker
        // stays collapsed with an empty search query.
        PhoneNumberInput(
            selectedCountry = previewCountryRs,
            selectedCountryDialCode = StringUtils.formatDialCode(previewCountryRs),
            nationalNumber = "213445123456",
            countryPickerExpanded = false,
            countrySearchQuery = "",
            filteredCountries = previewCountriesForRs,
            onNationalNumberChanged = {},
            onPhoneFieldFocusChanged = {},
            onCountrySelected = {},
            onCountryPickerClicked = {},
            onCountrySearchQueryChanged = {},
        )
    }
}
