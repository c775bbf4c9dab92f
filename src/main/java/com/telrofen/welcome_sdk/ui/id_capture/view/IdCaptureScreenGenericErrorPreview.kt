/*
 * Renders CaptureScreenContent in the Compose preview pane for an Error value built from
 * default().ProcessingDocument, a GenericException and the number 1, with reusableConfigs set to
 * true.
 */
package com.telrofen.welcome_sdk.ui.id_capture.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.tooling.preview.Preview
import com.telrofen.welcome_sdk.commons.exceptions.IncodeException
import com.telrofen.welcome_sdk.ui.id_capture.CaptureUIConfigs
import com.telrofen.welcome_sdk.ui.id_capture.CaptureUiState

@Preview
@Composable
fun PreviewIdCaptureScreenGenericErrorConfigs() {
    with(CaptureUiState) {
        // The 1x1 bitmap goes with showFeedbackMessage = true, and GenericException with 1 stands
        // where the connectivity preview passes ConnectivityException with 2.
        CaptureScreenContent(
            Error(
                default().ProcessingDocument(
                    bitmap = ImageBitmap(1, 1),
                    showFeedbackMessage = true
                ),
                IncodeException.GenericException(IllegalStateException("irrelevant")),
                1
            ),
            CaptureUIConfigs(reusableConfigs = true),
        )
    }
}
