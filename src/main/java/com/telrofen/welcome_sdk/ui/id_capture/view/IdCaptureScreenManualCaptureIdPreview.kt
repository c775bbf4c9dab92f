/*
 * Renders CaptureScreenContent in light and dark preview variants. It uses a front-ID default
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
fun PreviewIdCaptureScreenManualCaptureIdConfigs() {
    CaptureScreenContent(
        captureUIState = CaptureUiState.TakePhotoManually(CaptureUiState.default(DocumentType.FRONT_ID)),
        captureUIConfigs =
            CaptureUIConfigs(
                shouldShowInCaptureNavDrawer = true
            ),
    )
}
