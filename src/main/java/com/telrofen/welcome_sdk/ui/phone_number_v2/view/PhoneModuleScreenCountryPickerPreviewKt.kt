package com.telrofen.welcome_sdk.ui.phone_number_v2.view

import android.content.res.Configuration
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.telrofen.welcome_obf.IncodeScreen
import com.telrofen.welcome_obf.IncodeThemePreview

@Preview(uiMode = Configuration.UI_MODE_NIGHT_NO, showBackground = true, name = "light")
@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES, showBackground = true, name = "dark")
@Composable
fun PreviewPhoneModuleScreenCountryPickerConfigs() {
    IncodeThemePreview {
        // The picker is wrapped in IncodeScreen so the preview includes the title, logo and status
        // bar around the content.
        IncodeScreen(
            title = "Phone",
            stepName = "End User",
            showLogo = true,
            showStatusBar = true,
            onCloseAnimationFinished = {},
        ) {
            // An empty query with filteredCountries equal to the full list previews the list
            // before any search. Both loading flags are false.
            CountryPickerContent(
                countries = testCountries,
                selectedCountryIso = "us",
                initialSearchQuery = "",
                filteredCountries = testCountries,
                searchLoading = false,
                countriesLoading = false,
                onSearchQueryChanged = {},
                onSearchCountries = {},
                onCountrySelected = {},
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}
