/*
 * Renders CaptureScreenContent in light and dark preview variants. It uses a passport default
 * state wrapped in TakePhotoManually and sets shouldShowInCaptureNavDrawer to true, so the
 * manual-photo screen can be inspected without a camera.
 */
package com.telrofen.welcome_sdk.ui.id_capture.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.PreviewLightDark
import com.telrofen.welcome_sdk.data.DocumentType
import com.telrofen.welcome_sdk.ui.id_capture.CaptureUIConfigs
import com.telrofen.welcome_sdk.ui.id_capture.CaptureUiState

@PreviewLightDark
@Composable
fun PreviewIdCaptureScreenManualCapturePassportConfigs() {
    CaptureScreenContent(
        captureUIState = CaptureUiState.TakePhotoManually(CaptureUiState.default(DocumentType.PASSPORT)),
        captureUIConfigs =
            CaptureUIConfigs(
                shouldShowInCaptureNavDrawer = true
            ),
    )
}
