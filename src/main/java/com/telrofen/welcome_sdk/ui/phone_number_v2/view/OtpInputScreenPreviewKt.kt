/*
 * Registers the preview named OtpInputScreenConfigs, whose content is lambda_1 from the
 * OtpInputScreenKt singleton holder, wrapped in IncodeThemePreview.
 */
package com.telrofen.welcome_sdk.ui.phone_number_v2.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.telrofen.welcome_obf.IncodeThemePreview

@Preview(name = "OtpInputScreenConfigs")
@Composable
fun PreviewOtpInputScreenConfigs() {
    IncodeThemePreview(`ComposableSingletons$OtpInputScreenKt`.lambda_1)
}
