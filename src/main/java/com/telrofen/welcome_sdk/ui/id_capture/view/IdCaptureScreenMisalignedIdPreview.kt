/*
 * Renders CaptureScreenContent in light and dark preview variants with
 * shouldShowInCaptureNavDrawer set to true. The state is ErrorMisalignedId, wrapping
 * CaptureUiState.default() called without a document type.
 */
package com.telrofen.welcome_sdk.ui.id_capture.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.PreviewLightDark
import com.telrofen.welcome_sdk.ui.id_capture.CaptureUIConfigs
import com.telrofen.welcome_sdk.ui.id_capture.CaptureUiState

@PreviewLightDark
@Composable
fun PreviewIdCaptureScreenMisalignedIdConfigs() {
    CaptureScreenContent(
        captureUIState = CaptureUiState.ErrorMisalignedId(CaptureUiState.default()),
        captureUIConfigs =
            CaptureUIConfigs(
                shouldShowInCaptureNavDrawer = true
            ),
    )
}
