/*
 * Renders CaptureScreenContent in the Compose preview pane for ErrorGlareId built around
 * CaptureUiState.default(), with CaptureUIConfigs(reusableConfigs = true) as its configuration.
 */
package com.telrofen.welcome_sdk.ui.id_capture.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.telrofen.welcome_sdk.ui.id_capture.CaptureUIConfigs
import com.telrofen.welcome_sdk.ui.id_capture.CaptureUiState

@Preview
@Composable
fun PreviewIdCaptureScreenGlareIdConfigs() {
    CaptureScreenContent(
        CaptureUiState.ErrorGlareId(CaptureUiState.default()),
        CaptureUIConfigs(reusableConfigs = true),
    )
}
