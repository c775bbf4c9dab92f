package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import com.telrofen.welcome_sdk.ui.id_capture.CaptureUiState

/**
 * Stateless reducer that maps any UI state to the misaligned-ID error, carrying the previous state
 * along.
 */
internal object MisalignedIdStateReducer : (CaptureUiState) -> CaptureUiState {
    override fun invoke(current: CaptureUiState): CaptureUiState = CaptureUiState.ErrorMisalignedId(current)
}
