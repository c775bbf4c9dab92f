/*
 * Renders the capture screen content in the front-scan success state, with instruction text on.
 */
package com.telrofen.welcome_sdk.ui.id_capture.view

import androidx.compose.runtime.Composable
import com.telrofen.welcome_sdk.ui.id_capture.CaptureUIConfigs
import com.telrofen.welcome_sdk.ui.id_capture.CaptureUiState

@Composable
fun PreviewIdCaptureScreenSuccessFrontConfigs() {
    CaptureScreenContent(
        captureUIState = with(CaptureUiState) {
            // previous is a ProcessingDocument on default() with a null bitmap and
            // showFeedbackMessage false. It is reached through the companion receiver that with
            // sets up.
            SuccessfullyProcessedScanFront(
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
