/*
 * Turns upstream document analysis events into a flow of nullable events by routing each collect
 * through a new DebouncedDocumentCollector that shares the given handled flag.
 */
package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import com.telrofen.camera.analysis.document.DocumentAnalysisEvent
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DocumentEventFlow(
    private val upstream: Flow<DocumentAnalysisEvent>,
    private val handledFlag: AtomicBoolean
) : Flow<DocumentAnalysisEvent?> {
    override suspend fun collect(collector: FlowCollector<DocumentAnalysisEvent?>) {
        upstream.collect(
            DebouncedDocumentCollector(
                collector,
                handledFlag
            )
        )
    }
}
