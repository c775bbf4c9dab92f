package com.evreren.mobile_sdk.local_data

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Represents a [Flow] upon an integer in [DataStore].
 *
 * The [ReadIntFlow] class adheres to the [Flow] interface, facilitating the asynchronous collection
 * and transformation of integer values from [DataStore]. A missing value is emitted as `0`.
 *
 * @param upstream The source [Flow] used to collect data from the backing [Preferences].
 * @param key The key associated with the integer value in [DataStore].
 */
class ReadIntFlow(private val upstream: Flow<Preferences>, private val key: String) : Flow<Int> {

    /**
     * Each Preferences snapshot from upstream yields one emitted Int, so collectors see repeats
     * when unrelated keys change. This suspends as long as upstream keeps emitting.
     */
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(IntFlowCollector(collector, key))
    }

    /**
     * Represents a [FlowCollector] intended to collect integer preferences from an upstream [Flow].
     */
    class IntFlowCollector(private val collector: FlowCollector<Int>, val key: String) :
        FlowCollector<Preferences> {

        override suspend fun emit(value: Preferences) {
            // A missing key reads as 0, so an unset value cannot be told apart from a stored 0.
            val item = value[intPreferencesKey(key)] ?: 0
            collector.emit(item)
        }
    }
}
