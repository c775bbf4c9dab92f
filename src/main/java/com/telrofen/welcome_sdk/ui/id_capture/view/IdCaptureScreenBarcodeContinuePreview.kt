package com.telrofen.welcome_sdk.ui.id_capture.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.telrofen.welcome_sdk.ui.id_capture.CaptureUIConfigs
import com.telrofen.welcome_sdk.ui.id_capture.CaptureUiState

@Preview
@Composable
fun PreviewIdCaptureScreenBarcodeContinueConfigs() {
    // with(CaptureUiState) lets default() and SuccessfullyProcessedContinue resolve without
    // the CaptureUiState prefix.
    with(CaptureUiState) {
        // No captured image is supplied, and showFeedbackMessage is false to match.
        CaptureScreenContent(
            SuccessfullyProcessedContinue(
                default().ProcessingDocument(bitmap = null, showFeedbackMessage = false)
            ),
            CaptureUIConfigs(reusableConfigs = true),
        )
    }
}
