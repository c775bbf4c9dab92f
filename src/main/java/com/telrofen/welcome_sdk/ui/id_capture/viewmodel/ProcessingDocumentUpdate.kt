package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.ui.id_capture.CaptureUiState

/**
 * Represents the state update for showing the uploading status of the processed document.
 */
internal object ProcessingDocumentUpdate : (CaptureUiState) -> CaptureUiState {
    /**
     * This object holds no state, so one instance serves every call, and applying it twice gives
     * the same result.
     */
    override fun invoke(uiState: CaptureUiState): CaptureUiState = withUploadingDocument(uiState)

    /**
     * Sets the uploading message on the current processing document model, if there is one.
     *
     * @param uiState Current UI state to be updated
     * @return New UI state with updated processing document message
     */
    private fun withUploadingDocument(uiState: CaptureUiState): CaptureUiState =
        uiState.copy(
            processingDocumentModel =
                uiState.processingDocumentModel?.copy(
                    messageResId = R.string.onboard_sdk_id_capture_uploading
                )
        )
}
