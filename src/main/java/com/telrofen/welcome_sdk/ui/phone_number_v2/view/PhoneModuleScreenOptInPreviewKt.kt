/*
 * Previews the phone input step with a valid ten-digit number and the opt-in checkbox shown but
 * not granted, using previewCountryUs, in light and dark themes. It is drawn inside the same frame
 * type the module screen uses. The step is left at its default because PhoneInputScreen is called
 * directly.
 */
package com.telrofen.welcome_sdk.ui.phone_number_v2.view

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.telrofen.welcome_obf.IncodeScreen
import com.telrofen.welcome_obf.IncodeThemePreview
import com.telrofen.welcome_sdk.ui.phone_number_v2.PhoneModuleUiState

/**
 * Each Preview annotation renders the composable once, here once per uiMode.
 */
@Preview(uiMode = Configuration.UI_MODE_NIGHT_NO, showBackground = true, name = "light")
@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES, showBackground = true, name = "dark")
@Composable
fun PreviewPhoneModuleScreenOptInConfigs() {
    IncodeThemePreview {
        // The title is fixed here rather than read from phoneScreenTitle in the state.
        IncodeScreen(
            title = "Phone",
            showHeader = true,
            topInsets = true,
        ) {
            // The opt-in stays unticked and events are dropped, so toggling in an interactive
            // preview never changes the checkbox.
            PhoneInputScreen(
                state = PhoneModuleUiState(
                    selectedCountry = previewCountryUs,
                    nationalNumber = "5551234567",
                    optInEnabled = true,
                    optInGranted = false,
                    isPhoneValid = true,
                ),
                onEvent = {},
            )
        }
    }
}
