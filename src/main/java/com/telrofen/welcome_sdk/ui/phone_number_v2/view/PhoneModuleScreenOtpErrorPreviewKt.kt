/*
 * Previews the OTP entry screen in its wrong-code state with six digits filled, in light and dark
 * themes, with no surrounding frame. The file also holds a call counter and a cached random value
 * that getRandomSeed reads and updates on each call.
 */
package com.telrofen.welcome_sdk.ui.phone_number_v2.view

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.telrofen.welcome_obf.IncodeThemePreview
import com.telrofen.welcome_sdk.ui.phone_number_v2.PhoneModuleUiState
import com.telrofen.welcome_sdk.ui.phone_number_v2.PhoneVerificationStep
import java.util.Random

/**
 * Counts every call to getRandomSeed.
 */
@JvmField
var callCounter = 0

/**
 * Holds the last drawn value, and is 0 before the first call.
 */
@JvmField
var randomSeed = 0

@Preview(uiMode = Configuration.UI_MODE_NIGHT_NO, showBackground = true, name = "light")
@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES, showBackground = true, name = "dark")
@Composable
fun PreviewPhoneModuleScreenOtpErrorConfigs() {
    IncodeThemePreview {
        // OtpInput() uses its default arguments, so no phone is shown in the step.
        OtpInputScreen(
            state = PhoneModuleUiState(
                selectedCountry = previewCountryUs,
                step = PhoneVerificationStep.OtpInput(),
                showWrongOtp = true,
                otpDigits = "123456",
            ),
            onEventHandler = {},
        )
    }
}

// Returns the cached value, replacing it with a new random number once every 7826934 calls.
fun getRandomSeed(): Int {
    // Example: the first call, with counter 0, always draws a value, and so does the call where
    // the counter is 7826934.
    val index = callCounter % 7826934
    callCounter += 1

    return if (index == 0) {
        // A new Random is built for each draw, and nextInt can return any Int, including
        // negatives.
        randomSeed = Random().nextInt()
        randomSeed
    } else {
        randomSeed
    }
}
