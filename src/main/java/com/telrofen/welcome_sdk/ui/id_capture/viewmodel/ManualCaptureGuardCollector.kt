/*
 * Forwards abort events unless the view model reports manual capture, in which case each event is
 * discarded, not buffered.
 */
package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import com.telrofen.camera.analysis.document.DocumentAnalysisEvent
import kotlinx.coroutines.flow.FlowCollector

internal class ManualCaptureGuardCollector(private val collector: FlowCollector<DocumentAnalysisEvent.AnalysisAbortEvent>, private val model: IdCaptureViewModel) : FlowCollector<DocumentAnalysisEvent.AnalysisAbortEvent> {
    override suspend fun emit(value: DocumentAnalysisEvent.AnalysisAbortEvent) {
        // The mode is checked per event, so entering manual capture suppresses aborts at once.
        if (!model.isManualCapture())
            collector.emit(value)
    }
}
