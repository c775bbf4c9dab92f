/*
 * Renders CaptureScreenContent in the Compose preview pane for ErrorFillTheFrame built around
 * CaptureUiState.default() and false, with reusableConfigs set to true.
 */
package com.telrofen.welcome_sdk.ui.id_capture.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.telrofen.welcome_sdk.ui.id_capture.CaptureUIConfigs
import com.telrofen.welcome_sdk.ui.id_capture.CaptureUiState

@Preview
@Composable
fun PreviewIdCaptureScreenFillTheFrameConfigs() {
    CaptureScreenContent(
        CaptureUiState.ErrorFillTheFrame(CaptureUiState.default(), false),
        CaptureUIConfigs(reusableConfigs = true),
    )
}
