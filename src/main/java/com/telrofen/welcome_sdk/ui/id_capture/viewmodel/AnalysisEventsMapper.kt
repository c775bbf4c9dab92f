/*
 * Cold flow wrapper: each collect subscribes to the upstream analysis flow afresh and passes on
 * only capture candidates.
 */
package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import com.telrofen.camera.analysis.document.DocumentAnalysisEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class AnalysisEventsMapper(
    private val upstream: Flow<DocumentAnalysisEvent>
) : Flow<DocumentAnalysisEvent> {

    override suspend fun collect(collector: FlowCollector<DocumentAnalysisEvent>) {
        // No filtering work happens until a downstream collector starts collecting.
        upstream.collect(CaptureCandidateFilter(collector))
    }
}
