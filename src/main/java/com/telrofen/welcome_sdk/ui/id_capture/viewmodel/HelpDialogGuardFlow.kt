/*
 * Wraps an abort-event flow so that collectors only see events while no help dialog is shown. The
 * upstream flow is still collected in full; filtering happens per event in
 * HelpDialogGuardCollector.
 */
package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import com.telrofen.camera.analysis.document.DocumentAnalysisEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class HelpDialogGuardFlow(private val flow: Flow<DocumentAnalysisEvent.AnalysisAbortEvent>, private val model: IdCaptureViewModel) : Flow<DocumentAnalysisEvent.AnalysisAbortEvent> {
    override suspend fun collect(collector: FlowCollector<DocumentAnalysisEvent.AnalysisAbortEvent>) {
        flow.collect(HelpDialogGuardCollector(collector, model))
    }
}
