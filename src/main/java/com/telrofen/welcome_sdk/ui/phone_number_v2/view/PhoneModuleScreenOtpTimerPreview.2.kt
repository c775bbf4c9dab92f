package com.telrofen.welcome_sdk.ui.phone_number_v2.view

import androidx.compose.runtime.Composable
import com.telrofen.welcome_obf.IncodeThemePreview

/**
 * Preview of PhoneModuleScreen with the OTP-timer preview view model and shared configuration.
 */
@Composable
fun PreviewPhoneModuleScreenOtpTimerConfigs() {
    IncodeThemePreview {
        PhoneModuleScreen(
            phoneViewModel = previewConfigsOtpTimerViewModel(),
            configuration = previewPhoneModuleConfiguration(),
        )
    }
}
