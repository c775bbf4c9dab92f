package com.telrofen.welcome_sdk.ui.phone_number_v2.view

import androidx.compose.runtime.Composable
import com.telrofen.welcome_obf.IncodeThemePreview

/**
 * Preview of PhoneModuleScreen backed by the OTP-loading preview view model and shared
 * configuration.
 */
@Composable
fun PreviewPhoneModuleScreenPhoneLoadingConfigs() {
    IncodeThemePreview {
        PhoneModuleScreen(
            phoneViewModel = previewConfigsOtpLoadingViewModel(),
            configuration = previewPhoneModuleConfiguration(),
        )
    }
}
