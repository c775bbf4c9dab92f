/*
 * Forwards to a wrapped collector only the not-aligned, too-dark, no-document-detected and error
 * abort events, and forwards nothing once a shared aborted flag reads true.
 */
package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import com.telrofen.camera.analysis.document.DocumentAnalysisEvent
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.FlowCollector

internal class AbortEventFilterCollector(
    private val downstream: FlowCollector<DocumentAnalysisEvent.AnalysisAbortEvent>,
    private val aborted: AtomicBoolean = AtomicBoolean(false),
) : FlowCollector<DocumentAnalysisEvent.AnalysisAbortEvent> {

    override suspend fun emit(value: DocumentAnalysisEvent.AnalysisAbortEvent) {
        // The flag is only read here, never set, so forwarding stops only when another holder of
        // the same AtomicBoolean sets it.
        if (aborted.get()) return
        // only these abort reasons are passed downstream
        when (value) {
            is DocumentAnalysisEvent.NotAligned,
            is DocumentAnalysisEvent.TooDark,
            is DocumentAnalysisEvent.NoDocumentDetected,
            is DocumentAnalysisEvent.Error -> {
                downstream.emit(value)
            }
            else -> Unit
        }
    }
}
