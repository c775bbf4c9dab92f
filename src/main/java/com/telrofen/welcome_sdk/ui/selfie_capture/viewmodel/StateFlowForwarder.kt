/*
 * Flow wrapper that re-emits its source but skips camera NotInitialized values by wrapping each
 * collector in NotInitializedFilter.
 */
package com.telrofen.welcome_sdk.ui.selfie_capture.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class StateFlowForwarder<T>(private val source: Flow<T>) : Flow<T> {

    override suspend fun collect(collector: FlowCollector<T>) {
        source.collect(NotInitializedFilter(downstream = collector))
    }
}
