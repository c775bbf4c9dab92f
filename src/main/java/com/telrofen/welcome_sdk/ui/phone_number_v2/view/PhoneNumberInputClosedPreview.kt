package com.telrofen.welcome_sdk.ui.phone_number_v2.view

import androidx.compose.runtime.Composable
import com.telrofen.welcome_obf.IncodeThemePreview
import com.telrofen.welcome_sdk.ui.phone_number_v2.CountryPickerItem

/**
 * The isSelected flags are fixed here and not derived from selectedCountry.
 */
private val previewCountriesForRs = listOf(
    CountryPickerItem(previewCountryUs, "+1 United States", isSelected = false),
    CountryPickerItem(previewCountryRs, "+381 Serbia", isSelected = true),
)

/**
 * Empty-input preview: no digits entered, with the country list shown.
 */
@Composable
fun PreviewPhoneNumberInputClosedConfigs() {
    IncodeThemePreview {
        PhoneNumberInputClosed(
            configuration = previewPhoneNumberInputConfiguration(),
            selectedCountry = previewCountryUs,
            phoneDigitsOnly = "",
            countries = previewCountriesForRs,
            isCountriesState = true,
            onOpenCountrySheet = {},
            onPhoneChange = {},
        )
    }
}

/**
 * Error-state variant: an error hint with a 12-digit number under the Serbia selection.
 */
@Composable
private fun PhoneNumberInputPreviewPickerOpen() {
    IncodeThemePreview {
        PhoneNumberInputClosed(
            configuration = previewPhoneNumberInputConfiguration(
                phoneErrorHintText = "Error! Wrong phone length",
            ),
            selectedCountry = previewCountryRs,
            phoneDigitsOnly = "213445123456",
            countries = previewCountriesForRs,
            isCountriesState = true,
            onOpenCountrySheet = {},
            onPhoneChange = {},
        )
    }
}
