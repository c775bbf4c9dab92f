/*
 * Reducer that wraps any current UI state in a FeedbackAlignFace state, keeping the old state as
 * previous.
 */
package com.telrofen.welcome_sdk.ui.selfie_capture.viewmodel

import com.telrofen.welcome_sdk.ui.selfie_capture.state.SelfieScanUiState

internal object ToFeedbackAlignFace : (SelfieScanUiState) -> SelfieScanUiState {
    override fun invoke(state: SelfieScanUiState): SelfieScanUiState {
        return SelfieScanUiState.FeedbackAlignFace(previous = state)
    }
}
