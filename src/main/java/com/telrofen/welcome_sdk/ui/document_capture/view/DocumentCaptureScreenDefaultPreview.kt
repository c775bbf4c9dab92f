package com.telrofen.welcome_sdk.ui.document_capture.view

import androidx.compose.runtime.Composable
import com.telrofen.welcome_obf.IncodeThemePreview

@Composable
fun PreviewDocumentCaptureScreenDefault() {
    IncodeThemePreview {
        // The capture step before the photo is taken, without a camera, events discarded.
        DocumentCaptureScreen(
            isCapturing = false,
            onEvent = {},
        )
    }
}
