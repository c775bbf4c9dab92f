/*
 * Renders the capture screen content once, in a processing-document state with instruction text
 * enabled.
 */
package com.telrofen.welcome_sdk.ui.id_capture.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.ImageBitmap
import com.telrofen.welcome_sdk.ui.id_capture.CaptureUIConfigs
import com.telrofen.welcome_sdk.ui.id_capture.CaptureUiState

@Composable
fun PreviewIdCaptureScreenProcessingDocumentConfigs() {
    CaptureScreenContent(
        // ProcessingDocument is an extension on a state, declared in the companion
        captureUIState = with(CaptureUiState) {
            // with makes the companion the receiver, so the member extension ProcessingDocument
            // can be called on default(). It is given a 1×1 bitmap and shows the feedback message.
            default().ProcessingDocument(
                bitmap = ImageBitmap(1, 1),
                showFeedbackMessage = true,
            )
        },
        captureUIConfigs = CaptureUIConfigs(
            includeInstructionText = true,
        ),
    )
}
