/*
 * Lays out the phone entry as a controlled composable with no state of its own. Every value shown
 * comes from the caller, and every edit or tap goes back through a callback, so nothing on screen
 * changes until the caller passes new values in. The parameters match fields of
 * PhoneModuleUiState, such as countryPickerExpanded and filteredCountries, and the callbacks match
 * kinds of PhoneModuleUiEvent.
 */
package com.telrofen.welcome_sdk.ui.phone_number_v2.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.telrofen.welcome_obf.IncodeInputFieldDefaults
import com.telrofen.welcome_obf.PhoneCountry
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme
import com.telrofen.welcome_sdk.ui.phone_number_v2.CountryPickerItem

/**
 * The phone number field: the country's dial code (a button that opens the country picker) and the
 * national number. While the picker is open, a search field and the matching countries show under
 * it; choosing one reports it. Nothing changes here; every action goes to the callbacks.
 */
@Composable
fun PhoneNumberInput(
    selectedCountry: PhoneCountry,
    selectedCountryDialCode: String,
    nationalNumber: String,
    countryPickerExpanded: Boolean,
    countrySearchQuery: String,
    filteredCountries: List<CountryPickerItem>,
    onNationalNumberChanged: (String) -> Unit,
    onPhoneFieldFocusChanged: (Boolean) -> Unit,
    onCountrySelected: (PhoneCountry) -> Unit,
    onCountryPickerClicked: () -> Unit,
    onCountrySearchQueryChanged: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    Column(modifier = modifier) {
        // The dial-code button and the number field share one row, centered vertically.
        Row(verticalAlignment = Alignment.CenterVertically) {
            // enabled turns off only the button and the number field; the search field and country
            // rows below do not read it.
            OutlinedButton(onClick = onCountryPickerClicked, enabled = enabled) {
                // The label is the flag, one space, then the dial code passed in, so a dial code
                // of "+52" shows as the flag followed by " +52". The dial code is not derived from
                // selectedCountry here, so the caller keeps the two in step.
                Text(selectedCountry.flag + " " + selectedCountryDialCode, style = IncodeTheme.typography.input)
            }
            Spacer(Modifier.width(8.dp))
            // weight(1f) gives the field the width left after the button and the 8 dp spacer. Its
            // text is nationalNumber, so a keystroke shows only once the caller returns the new
            // value. KeyboardType.Phone only picks the keyboard and does not stop pasted letters.
            OutlinedTextField(
                value = nationalNumber,
                onValueChange = onNationalNumberChanged,
                modifier = Modifier.weight(1f).onFocusChanged { onPhoneFieldFocusChanged(it.isFocused) },
                enabled = enabled,
                textStyle = IncodeTheme.typography.input,
                placeholder = { Text(stringResource(R.string.onboard_sdk_phone_number_hint)) },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                singleLine = true,
                shape = IncodeInputFieldDefaults.shape,
                colors = IncodeInputFieldDefaults.colors(),
            )
        }
        // The search field and the list exist only while countryPickerExpanded is true. Opening
        // and closing the picker are left to the caller.
        if (countryPickerExpanded) {
            // Like the number field, the query shows only what the caller passes back. Matching is
            // not done here; the list below is taken as given in filteredCountries.
            OutlinedTextField(
                value = countrySearchQuery,
                onValueChange = onCountrySearchQueryChanged,
                modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                placeholder = { Text(stringResource(R.string.onboard_sdk_phone_country_search)) },
                singleLine = true,
                shape = IncodeInputFieldDefaults.shape,
                colors = IncodeInputFieldDefaults.colors(),
            )
            // Every country is composed at once inside the Column, not lazily. The selected one is
            // bold, and a tap reports item.country without closing the picker itself.
            filteredCountries.forEach { item ->
                Text(
                    text = item.displayLabel,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onCountrySelected(item.country) }
                        .padding(vertical = 12.dp),
                    style = IncodeTheme.typography.paragraphMedium,
                    fontWeight = if (item.isSelected) FontWeight.Bold else null,
                )
            }
        }
    }
}
