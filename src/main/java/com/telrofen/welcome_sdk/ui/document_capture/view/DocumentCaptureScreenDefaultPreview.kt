package com.telrofen.welcome_sdk.ui.document_capture.view

import androidx.compose.runtime.Composable
import com.telrofen.welcome_obf.IncodeThemePreview

@Composable
fun PreviewDocumentCaptureScreenDefault() {
    IncodeThemePreview {
        // Same state as PreviewDocumentCaptureScreenCapturing: front capture of a two-sided flow,
        // placeholder camera, events discarded.
        DocumentCaptureScreen(
            state =
                DocumentCaptureScreenState.forStep(
                    id = DocDecisionOptionId.ID_CAPTURE_FRONT,
                    documentFlow = DocumentFlow.TWO_SIDED,
                ),
            cameraLayer = { PreviewCameraPlaceholder() },
            onEvent = {},
        )
    }
}
