/*
 * Maps any UI state to the fill-the-frame error, keeping the current state and passing the shared
 * misalignment flag.
 */
package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import com.telrofen.welcome_sdk.ui.id_capture.CaptureUiState
import kotlin.jvm.internal.Ref

internal class FillTheFrameStateReducer(private val wasMisaligned: Ref.BooleanRef) : (CaptureUiState) -> CaptureUiState {
    /**
     * The flag is read when the reducer runs, not when it is built, so later writes to the ref are
     * seen.
     */
    override fun invoke(current: CaptureUiState): CaptureUiState = CaptureUiState.ErrorFillTheFrame(current, wasMisaligned.element)
}
