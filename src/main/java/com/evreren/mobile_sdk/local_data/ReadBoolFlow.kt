package com.evreren.mobile_sdk.local_data

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Represents a [Flow] upon a boolean in [DataStore].
 *
 * The [ReadBoolFlow] class adheres to the [Flow] interface, facilitating the asynchronous collection
 * and transformation of boolean values from [DataStore]. A missing value is emitted as `false`.
 *
 * @param upstream The source [Flow] used to collect data from the backing [Preferences].
 * @param key The key associated with the boolean value in [DataStore].
 */
class ReadBoolFlow(private val upstream: Flow<Preferences>, private val key: String) : Flow<Boolean> {

    /**
     * Each Preferences snapshot from upstream yields one emitted Boolean, so collectors see
     * repeats when unrelated keys change. This suspends as long as upstream keeps emitting.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(BoolFlowCollector(collector, key))
    }

    /**
     * Represents a [FlowCollector] for collecting boolean data from an upstream.
     */
    class BoolFlowCollector(private val collector: FlowCollector<Boolean>, val key: String) :
        FlowCollector<Preferences> {

        override suspend fun emit(value: Preferences) {
            // A missing key reads as false, so an unset flag cannot be told apart from one stored
            // as false.
            val item = value[booleanPreferencesKey(key)] ?: false
            collector.emit(item)
        }
    }
}
