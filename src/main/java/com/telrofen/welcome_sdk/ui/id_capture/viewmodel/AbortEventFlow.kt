/*
 * Makes an untyped flow collectable as abort events only, so collecting it yields nothing but
 * those events.
 */
package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import com.telrofen.camera.analysis.document.DocumentAnalysisEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class AbortEventFlow(private val flow: Flow<Any?>) : Flow<DocumentAnalysisEvent.AnalysisAbortEvent> {
    override suspend fun collect(collector: FlowCollector<DocumentAnalysisEvent.AnalysisAbortEvent>) {
        // Each collect call starts a fresh collection of the source through a new filtering
        // collector.
        flow.collect(AbortEventCollector(collector))
    }
}
