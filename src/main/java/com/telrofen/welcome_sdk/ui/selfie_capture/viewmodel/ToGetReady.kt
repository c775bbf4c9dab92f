/*
 * Reducer that moves any UI state to GetReady, keeping the old state as previous.
 */
package com.telrofen.welcome_sdk.ui.selfie_capture.viewmodel

import com.telrofen.welcome_sdk.ui.selfie_capture.state.SelfieScanUiState

internal object ToGetReady : (SelfieScanUiState) -> SelfieScanUiState {
    override fun invoke(previous: SelfieScanUiState): SelfieScanUiState {
        return SelfieScanUiState.GetReady(previous = previous)
    }
}
