/*
 * Stateless mapper usable as a plain function: it wraps any capture UI state in AnalyzingBarcode
 * and keeps the previous state inside it.
 */
package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import com.telrofen.welcome_sdk.ui.id_capture.CaptureUiState

internal object AnalyzingBarcodeStateMapper : Function1<CaptureUiState, CaptureUiState> {

    override fun invoke(state: CaptureUiState): CaptureUiState {
        return showAnalyzingBarcode(state)
    }

    fun showAnalyzingBarcode(state: CaptureUiState): CaptureUiState {
        return CaptureUiState.AnalyzingBarcode(state)
    }
}
