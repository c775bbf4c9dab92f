/*
 * Reducer that switches to a new ManualCapture state, discarding the incoming state instead of
 * keeping it as previous.
 */
package com.telrofen.welcome_sdk.ui.selfie_capture.viewmodel

import com.telrofen.welcome_sdk.ui.selfie_capture.state.SelfieScanUiState

internal object ToManualCapture : (SelfieScanUiState) -> SelfieScanUiState {
    override fun invoke(state: SelfieScanUiState): SelfieScanUiState {
        return SelfieScanUiState.ManualCapture()
    }
}
