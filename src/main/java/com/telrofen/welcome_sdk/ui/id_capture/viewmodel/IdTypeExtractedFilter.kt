package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import com.telrofen.camera.analysis.document.DocumentAnalysisEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards only [DocumentAnalysisEvent.IdTypeExtracted] events to [downstream] and
 * silently drops every other value.
 */
internal class IdTypeExtractedFilter(
    private val downstream: FlowCollector<DocumentAnalysisEvent.IdTypeExtracted>,
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        // The type check also smart-casts the value. Non-matching values return without
        // suspending, so upstream continues at once.
        if (value is DocumentAnalysisEvent.IdTypeExtracted) {
            downstream.emit(value)
        }
    }
}
