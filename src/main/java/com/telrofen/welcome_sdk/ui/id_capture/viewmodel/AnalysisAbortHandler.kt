package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import com.telrofen.camera.analysis.document.DocumentAnalysisEvent
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay

/**
 * Handles analysis-abort events emitted by the document analyzer. Records the event
 * description through [IdCaptureViewModel.analytics], adds a frame log when a frame
 * logger is present, applies a UI-state mutation based on the abort reason, and then
 * waits 1500 ms.
 *
 * Behavior:
 *  - Always records the event description via `storeEventValue`.
 *  - Adds a frame log through [IdCaptureViewModel.frameLogger] when present.
 *  - Updates UI state based on the abort subtype:
 *    `NotAligned -> MisalignedIdStateReducer`,
 *    `TooDark -> TooDarkStateReducer`,
 *    `NoDocumentDetected -> FillTheFrameStateReducer(noDocumentFlag)` (resets the flag).
 *  - Waits with `delay(1500L)` regardless of subtype.
 */
internal class AnalysisAbortHandler(
    private val viewModel: IdCaptureViewModel,
    private val noDocumentFlag: Ref.BooleanRef,
) {
    /**
     * Called once per abort event; the fixed delay at the end means this call never returns in
     * under 1500 ms.
     */
    suspend operator fun invoke(event: DocumentAnalysisEvent.AnalysisAbortEvent) {
        viewModel.analytics.storeEventValue(event.description)
        viewModel.frameLogger?.addFrameLogAndSendConditionally(
            viewModel.documentType,
            event.captureInfo,
            event,
            false,
        )
        // Any other abort subtype only records analytics and the frame log, leaving UI state
        // unchanged.
        when (event) {
            is DocumentAnalysisEvent.NotAligned ->
                viewModel.updateUiState(MisalignedIdStateReducer)

            is DocumentAnalysisEvent.TooDark ->
                viewModel.updateUiState(TooDarkStateReducer)

            is DocumentAnalysisEvent.NoDocumentDetected -> {
                // The flag is cleared only after the reducer has been built with it and applied,
                // so a later NoDocumentDetected sees false until something sets it again.
                viewModel.updateUiState(FillTheFrameStateReducer(noDocumentFlag))
                noDocumentFlag.element = false
            }

            else -> {}
        }
        // Runs for every subtype, including those that change no UI state.
        delay(1500L)
    }
}
