package com.telrofen.welcome_sdk.ui.document_capture.view

import androidx.compose.runtime.Composable
import com.telrofen.welcome_obf.IncodeThemePreview

@Composable
fun PreviewDocumentCaptureScreenCapturing() {
    IncodeThemePreview {
        // Shows the capture step while the photo is being taken, without a camera, events
        // discarded.
        DocumentCaptureScreen(
            isCapturing = true,
            onEvent = {},
        )
    }
}
