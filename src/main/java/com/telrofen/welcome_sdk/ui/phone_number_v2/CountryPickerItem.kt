/*
 * Pairs a country with its display label and whether it is selected.
 */
package com.telrofen.welcome_sdk.ui.phone_number_v2

import com.telrofen.welcome_obf.PhoneCountry

data class CountryPickerItem(
    val country: PhoneCountry,
    val displayLabel: String,
    val isSelected: Boolean,
)
