/*
 * Filters a flow of record-audio permission states so that collectors receive only GRANTED and
 * DENIED, in upstream order, and all other states are dropped.
 */
package com.telrofen.welcome_sdk.ui.common

import com.telrofen.welcome_sdk.ui.id_capture.event.RecordAudioPermissionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PermissionFlow(
    private val upstream: Flow<RecordAudioPermissionState>,
) : Flow<RecordAudioPermissionState> {
    override suspend fun collect(collector: FlowCollector<RecordAudioPermissionState>) {
        // Each collect call starts a new upstream collection through its own filter, so separate
        // collectors never share filter state.
        upstream.collect(AudioPermissionFilter(collector))
    }

    private class AudioPermissionFilter(
        private val downstream: FlowCollector<RecordAudioPermissionState>,
    ) : FlowCollector<RecordAudioPermissionState> {
        override suspend fun emit(value: RecordAudioPermissionState) {
            when (value) {
                RecordAudioPermissionState.GRANTED,
                RecordAudioPermissionState.DENIED,
                -> downstream.emit(value)

                else -> Unit
            }
        }
    }
}
