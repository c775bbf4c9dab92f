package com.telrofen.welcome_sdk.ui.id_capture.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.telrofen.welcome_sdk.ui.id_capture.CaptureUIConfigs
import com.telrofen.welcome_sdk.ui.id_capture.CaptureUiState

@Preview
@Composable
fun PreviewIdCaptureScreenBarcodeContinueConfigs() {
    // with(CaptureUiState) lets default() and SuccessfullyProcessedBarcodeContinue resolve without
    // the CaptureUiState prefix.
    with(CaptureUiState) {
        // No captured image is supplied, and showCapturedImage is false to match.
        CaptureScreenContent(
            SuccessfullyProcessedBarcodeContinue(
                default().ProcessingDocument(capturedImage = null, showCapturedImage = false)
            ),
            CaptureUIConfigs(reusableConfigs = true),
        )
    }
}
