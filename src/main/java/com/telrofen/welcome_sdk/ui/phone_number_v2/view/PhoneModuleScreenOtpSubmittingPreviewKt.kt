/*
 * Previews the OTP screen while a code is being submitted. All six digits are entered, the resend
 * countdown is running, and the formatted phone travels inside the step. It renders in light and
 * dark themes inside the module's screen frame.
 */
package com.telrofen.welcome_sdk.ui.phone_number_v2.view

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.telrofen.welcome_obf.IncodeScreen
import com.telrofen.welcome_obf.IncodeThemePreview
import com.telrofen.welcome_sdk.ui.phone_number_v2.PhoneModuleUiState
import com.telrofen.welcome_sdk.ui.phone_number_v2.PhoneVerificationStep

@Preview(uiMode = Configuration.UI_MODE_NIGHT_NO, showBackground = true, name = "light")
@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES, showBackground = true, name = "dark")
@Composable
fun PreviewPhoneModuleScreenOtpSubmittingConfigs() {
    IncodeThemePreview {
        // The title is fixed and the header is shown, matching the other framed previews.
        IncodeScreen(
            title = "Phone",
            showHeader = true,
            topInsets = true,
        ) {
            // 119 seconds left of the 120-second resend wait shows the countdown one second in.
            OtpInputScreen(
                state = PhoneModuleUiState(
                    selectedCountry = previewCountryUs,
                    step = PhoneVerificationStep.OtpInput(phone = "+1 (555) 123-4567"),
                    nationalNumber = "5551234567",
                    otpDigits = "123456",
                    isOtpSubmitting = true,
                    otpCountdownSeconds = 119L,
                ),
                onEventHandler = {},
            )
        }
    }
}
