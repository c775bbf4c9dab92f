/*
 * Reducer that moves any UI state to Processing, storing the old state as previous.
 */
package com.telrofen.welcome_sdk.ui.selfie_capture.viewmodel

import com.telrofen.welcome_sdk.ui.selfie_capture.state.SelfieScanUiState

internal object ToProcessing : (SelfieScanUiState) -> SelfieScanUiState {
    override fun invoke(state: SelfieScanUiState): SelfieScanUiState {
        return SelfieScanUiState.Processing(previous = state)
    }
}
