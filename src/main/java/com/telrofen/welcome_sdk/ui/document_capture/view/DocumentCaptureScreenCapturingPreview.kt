package com.telrofen.welcome_sdk.ui.document_capture.view

import androidx.compose.runtime.Composable
import com.telrofen.welcome_obf.IncodeThemePreview

@Composable
fun PreviewDocumentCaptureScreenCapturing() {
    IncodeThemePreview {
        // Shows the front-capture step of a two-sided flow, with a placeholder for the camera and
        // events discarded.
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
