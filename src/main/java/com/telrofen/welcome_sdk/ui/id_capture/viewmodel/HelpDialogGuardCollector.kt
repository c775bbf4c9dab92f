/*
 * Forwards abort events downstream only while the view model's current state has the help dialog
 * hidden.
 */
package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import com.telrofen.camera.analysis.document.DocumentAnalysisEvent
import kotlinx.coroutines.flow.FlowCollector

internal class HelpDialogGuardCollector(private val collector: FlowCollector<DocumentAnalysisEvent.AnalysisAbortEvent>, private val model: IdCaptureViewModel) : FlowCollector<DocumentAnalysisEvent.AnalysisAbortEvent> {
    override suspend fun emit(value: DocumentAnalysisEvent.AnalysisAbortEvent) {
        // Aborts arriving while help is shown are dropped, not queued.
        val state = model.state.value
        if (!state.showHelpDialog)
            collector.emit(value)
    }
}
