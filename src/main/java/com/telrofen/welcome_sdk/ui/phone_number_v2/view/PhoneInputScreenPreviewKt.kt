/*
 * Renders the phone input step in light and dark previews and keeps two file-level fields, a call
 * counter and a cached uptime value, that getElapsedRealtimeSeed reads and updates on each call.
 * The preview passes a no-op event handler, so taps and typing change nothing. Until the first
 * call the cached value is 0.
 */
package com.telrofen.welcome_sdk.ui.phone_number_v2.view

import android.content.res.Configuration
import android.os.SystemClock
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.telrofen.welcome_obf.IncodeThemePreview
import com.telrofen.welcome_sdk.ui.phone_number_v2.PhoneModuleUiState
import com.telrofen.welcome_sdk.ui.phone_number_v2.PhoneVerificationStep

/**
 * Counts every call to getElapsedRealtimeSeed.
 */
@JvmField
var previewCounter = 0

/**
 * Holds the last uptime reading in milliseconds, converted to Int.
 */
@JvmField
var elapsedRealtimeSeed = 0

@Preview(uiMode = Configuration.UI_MODE_NIGHT_NO, showBackground = true, name = "light")
@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES, showBackground = true, name = "dark")
@Composable
fun PreviewPhoneInputScreenConfigs() {
    // Unlike the other previews, no screen frame is drawn, so no title or header appears.
    IncodeThemePreview {
        PhoneInputScreen(
            state = PhoneModuleUiState(selectedCountry = previewCountryUs, step = PhoneVerificationStep.PhoneInput),
            onEvent = {},
        )
    }
}

// Returns the cached value, refreshing it from the uptime clock once every 5090876 calls.
fun getElapsedRealtimeSeed(): Int {
    // Example: counter 0 refreshes on the first call, counters 1 to 5090875 reuse it, and counter
    // 5090876 refreshes again.
    val index = previewCounter % 5090876
    previewCounter += 1

    return if (index == 0) {
        elapsedRealtimeSeed = SystemClock.elapsedRealtime().toInt()
        elapsedRealtimeSeed
    } else {
        elapsedRealtimeSeed
    }
}
