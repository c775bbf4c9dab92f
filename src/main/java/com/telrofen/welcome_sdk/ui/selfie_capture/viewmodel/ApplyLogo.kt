/*
 * Reducer that copies the repository's selfie-scan logo resource id into the UI state.
 */
package com.telrofen.welcome_sdk.ui.selfie_capture.viewmodel

import com.telrofen.welcome_sdk.ui.selfie_capture.SelfieCaptureRepository
import com.telrofen.welcome_sdk.ui.selfie_capture.state.SelfieScanUiState

internal class ApplyLogo(
    private val repository: SelfieCaptureRepository,
) : (SelfieScanUiState) -> SelfieScanUiState {

    override fun invoke(state: SelfieScanUiState): SelfieScanUiState {
        // Zero becomes null; in that case, or when the id already matches, the same state instance
        // is returned without a copy.
        val newLogo = repository.selfieScan.logoResId.takeIf { it != 0 }
        return if (newLogo != null && state.logoResId != newLogo) {
            state.copy(logoResId = newLogo)
        } else {
            state
        }
    }
}
