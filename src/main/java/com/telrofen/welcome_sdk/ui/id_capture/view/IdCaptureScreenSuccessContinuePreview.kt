/*
 * Renders the capture screen content in the success-continue state, with instruction text on. That
 * state wraps a processing-document state built from default().
 */
package com.telrofen.welcome_sdk.ui.id_capture.view

import androidx.compose.runtime.Composable
import com.telrofen.welcome_sdk.ui.id_capture.CaptureUIConfigs
import com.telrofen.welcome_sdk.ui.id_capture.CaptureUiState

@Composable
fun PreviewIdCaptureScreenSuccessContinueConfigs() {
    CaptureScreenContent(
        captureUIState = with(CaptureUiState) {
            // The wrapped ProcessingDocument has a null bitmap and hides the feedback message.
            // with(CaptureUiState) is what makes its member extension callable here.
            SuccessfullyProcessedContinue(
                previous = default().ProcessingDocument(
                    bitmap = null,
                    showFeedbackMessage = false,
                ),
            )
        },
        captureUIConfigs = CaptureUIConfigs(
            includeInstructionText = true,
        ),
    )
}
