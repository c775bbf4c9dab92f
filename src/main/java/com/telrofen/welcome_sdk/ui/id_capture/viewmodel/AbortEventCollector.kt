/*
 * Narrows an untyped flow to analysis abort events by casting each value with as?, so other
 * values, null included, never reach the wrapped collector.
 */
package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import com.telrofen.camera.analysis.document.DocumentAnalysisEvent
import kotlinx.coroutines.flow.FlowCollector

internal class AbortEventCollector(private val collector: FlowCollector<DocumentAnalysisEvent.AnalysisAbortEvent>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        (value as? DocumentAnalysisEvent.AnalysisAbortEvent)?.let {
            collector.emit(it)
        }
    }
}
