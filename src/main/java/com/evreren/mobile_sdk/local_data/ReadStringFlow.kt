package com.evreren.mobile_sdk.local_data

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Represents a [Flow] upon a string in [DataStore].
 *
 * The [ReadStringFlow] class adheres to the [Flow] interface, facilitating the asynchronous collection
 * and transformation of string values from [DataStore]. A missing value is emitted as an empty string.
 *
 * @param upstream The source [Flow] used to collect data from the backing [Preferences].
 * @param key The key associated with the string value in [DataStore].
 */
class ReadStringFlow(private val upstream: Flow<Preferences>, private val key: String) : Flow<String> {

    /**
     * Each Preferences snapshot from upstream yields one emitted String, so collectors see repeats
     * when unrelated keys change. This suspends as long as upstream keeps emitting.
     */
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(StringFlowCollector(collector, key))
    }

    /**
     * Represents a [FlowCollector] intended to collect string preferences from an upstream [Flow].
     */
    class StringFlowCollector(private val collector: FlowCollector<String>, val key: String) :
        FlowCollector<Preferences> {

        override suspend fun emit(value: Preferences) {
            // A missing key reads as "", so an unset value cannot be told apart from a stored
            // empty string.
            val item = value[stringPreferencesKey(key)] ?: ""
            collector.emit(item)
        }
    }
}
