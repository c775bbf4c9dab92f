/*
 * Produces a ReviewPhoto state that keeps the previous state and shows the given bitmap.
 */
package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import androidx.compose.ui.graphics.ImageBitmap
import com.telrofen.welcome_sdk.ui.id_capture.CaptureUiState

internal class ReviewPhotoUpdate(
    private val imageBitmap: ImageBitmap,
    private val resultHolder: CaptureResultHolder
) : (CaptureUiState) -> CaptureUiState {

    override fun invoke(uiState: CaptureUiState): CaptureUiState =
        reviewPhoto(uiState)

    /**
     * The result holder is read when the update is applied, not when it is built, so quadsNotFound
     * reflects the capture at that moment.
     */
    private fun reviewPhoto(uiState: CaptureUiState): CaptureUiState =
        CaptureUiState.ReviewPhoto(
            previousState = uiState,
            bitMap = imageBitmap,
            quadsNotFound = resultHolder.isManualCaptureAndCandidateNotDetected()
        )

}
