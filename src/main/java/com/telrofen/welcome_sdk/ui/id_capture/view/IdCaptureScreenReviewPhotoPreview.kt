/*
 * Draws the capture screen content in its photo-review state, built from the default state, with
 * instruction text enabled.
 */
package com.telrofen.welcome_sdk.ui.id_capture.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.ImageBitmap
import com.telrofen.welcome_sdk.ui.id_capture.CaptureUIConfigs
import com.telrofen.welcome_sdk.ui.id_capture.CaptureUiState

@Composable
fun PreviewIdCaptureScreenReviewPhotoConfigs() {
    // ReviewPhoto keeps default() as its previous state, gets a 1×1 bitmap and has quadsNotFound
    // set to true.
    CaptureScreenContent(
        captureUIState = CaptureUiState.ReviewPhoto(
            previousState = CaptureUiState.default(),
            bitMap = ImageBitmap(1, 1),
            quadsNotFound = true,
        ),
        captureUIConfigs = CaptureUIConfigs(
            includeInstructionText = true,
        ),
    )
}
