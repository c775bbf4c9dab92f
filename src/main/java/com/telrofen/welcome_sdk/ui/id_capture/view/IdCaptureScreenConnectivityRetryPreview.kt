package com.telrofen.welcome_sdk.ui.id_capture.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.tooling.preview.Preview
import com.telrofen.welcome_sdk.commons.exceptions.IncodeException
import com.telrofen.welcome_sdk.ui.id_capture.CaptureUIConfigs
import com.telrofen.welcome_sdk.ui.id_capture.CaptureUiState

@Preview
@Composable
fun PreviewIdCaptureScreenConnectivityRetryConfigs() {
    // with(CaptureUiState) lets Error and default() resolve without the CaptureUiState prefix.
    with(CaptureUiState) {
        // showFeedbackMessage is true, so a non-null 1x1 ImageBitmap is passed.
        // ConnectivityException and the trailing 2 set this preview apart from the generic error
        // one.
        CaptureScreenContent(
            Error(
                default().ProcessingDocument(
                    bitmap = ImageBitmap(1, 1),
                    showFeedbackMessage = true
                ),
                IncodeException.ConnectivityException(IllegalStateException("offline")),
                2
            ),
            CaptureUIConfigs(reusableConfigs = true),
        )
    }
}
