/*
 * Reducer that wraps the current UI state in a FeedbackDebug state, carrying the bitmap given at
 * construction and keeping the old state as previous.
 */
package com.telrofen.welcome_sdk.ui.selfie_capture.viewmodel

import android.graphics.Bitmap

import com.telrofen.welcome_sdk.ui.selfie_capture.state.SelfieScanUiState

internal class ToFeedbackDebug(private val debugBitmap: Bitmap) : (SelfieScanUiState) -> SelfieScanUiState {
    override fun invoke(state: SelfieScanUiState): SelfieScanUiState {
        return SelfieScanUiState.FeedbackDebug(previous = state, message = "", debugBitmap = debugBitmap)
    }
}
