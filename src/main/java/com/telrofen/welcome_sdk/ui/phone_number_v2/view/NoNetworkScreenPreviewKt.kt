/*
 * Registers the preview named NoNetworkScreenConfigs, passing lambda_1 from the
 * NoNetworkScreenPreviewKt singleton holder into IncodeThemePreview as content.
 */
package com.telrofen.welcome_sdk.ui.phone_number_v2.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.telrofen.welcome_obf.IncodeThemePreview

@Preview(name = "NoNetworkScreenConfigs")
@Composable
fun PreviewNoNetworkScreenConfigs() {
    IncodeThemePreview(`ComposableSingletons$NoNetworkScreenPreviewKt`.lambda_1)
}
