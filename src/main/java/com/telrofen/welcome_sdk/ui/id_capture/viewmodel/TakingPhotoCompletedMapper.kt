/*
 * Provides a state-transition function that builds the TakingPhotoManuallyCompleted state from the
 * current capture UI state; invoke delegates to map.
 */
package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import com.telrofen.welcome_sdk.ui.id_capture.CaptureUiState
import kotlin.jvm.internal.Lambda

internal object TakingPhotoCompletedMapper : Lambda<CaptureUiState>(1), (CaptureUiState) -> CaptureUiState {

    override fun invoke(state: CaptureUiState): CaptureUiState {
        return map(state)
    }

    fun map(state: CaptureUiState): CaptureUiState {
        return CaptureUiState.Companion.TakingPhotoManuallyCompleted(state)
    }
}
