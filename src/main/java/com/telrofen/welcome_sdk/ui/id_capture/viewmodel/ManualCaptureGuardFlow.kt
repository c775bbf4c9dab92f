/*
 * Wraps an abort-event flow so that events arriving during manual capture are filtered out one by
 * one by ManualCaptureGuardCollector. It can be stacked with the help-dialog guard, since each
 * guard only drops events.
 */
package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import com.telrofen.camera.analysis.document.DocumentAnalysisEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ManualCaptureGuardFlow(private val flow: Flow<DocumentAnalysisEvent.AnalysisAbortEvent>, private val model: IdCaptureViewModel) : Flow<DocumentAnalysisEvent.AnalysisAbortEvent> {
    override suspend fun collect(collector: FlowCollector<DocumentAnalysisEvent.AnalysisAbortEvent>) {
        flow.collect(ManualCaptureGuardCollector(collector, model))
    }
}
