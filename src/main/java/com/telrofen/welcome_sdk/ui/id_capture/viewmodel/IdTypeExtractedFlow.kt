package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import com.telrofen.camera.analysis.document.DocumentAnalysisEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Decorator [Flow] that runs every event through [IdTypeExtractedFilter] before
 * forwarding to the terminal collector. See [IdTypeExtractedFilter] for the
 * filtering rule.
 */
internal class IdTypeExtractedFlow(
    private val upstream: Flow<Any>,
) : Flow<DocumentAnalysisEvent.IdTypeExtracted> {
    override suspend fun collect(collector: FlowCollector<DocumentAnalysisEvent.IdTypeExtracted>) {
        // Each collect call wraps its collector in a new filter and collects upstream again. This
        // flow adds no buffering or sharing.
        upstream.collect(IdTypeExtractedFilter(collector))
    }
}
