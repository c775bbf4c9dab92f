/*
 * Reducer that replaces any UI state with an Error state that keeps the old one as previous.
 */
package com.telrofen.welcome_sdk.ui.selfie_capture.viewmodel

import com.telrofen.welcome_sdk.commons.exceptions.IncodeException
import com.telrofen.welcome_sdk.ui.selfie_capture.state.SelfieScanUiState

internal class ToError(
    private val exception: IncodeException,
    private val model: SelfieCaptureViewModel,
) : (SelfieScanUiState) -> SelfieScanUiState {
    override fun invoke(state: SelfieScanUiState): SelfieScanUiState {
        // Retry figures are read from the repository when the reducer runs, not when it is built,
        // so they reflect the count at that moment.
        return SelfieScanUiState.Error(
            previous = state,
            model = SelfieScanUiState.ErrorModel.map(
                e = exception,
                attemptsRemaining = model.selfieCaptureRepository.attemptsRemaining(),
                canRetry = model.selfieCaptureRepository.canRetry(),
            )
        )
    }
}
