package com.telrofen.welcome_sdk.ui.phone_number_v2.view

import androidx.compose.runtime.Composable
import com.telrofen.welcome_obf.IncodeThemePreview

/**
 * Preview of PhoneModuleScreen with the OTP try-again view model and shared configuration.
 */
@Composable
fun PreviewPhoneModuleScreenOtpTryAgainConfigs() {
    IncodeThemePreview {
        PhoneModuleScreen(
            phoneViewModel = previewConfigsOtpTryAgainViewModel(),
            configuration = previewPhoneModuleConfiguration(),
        )
    }
}
