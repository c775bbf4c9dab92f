package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.FlowCollector

/** Forwards values to [collector] only while [stopped] is not set. */
class DebouncedDocumentCollector<T>(
    private val collector: FlowCollector<T>,
    private val stopped: AtomicBoolean,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // The flag is read per value, so setting it drops later values while upstream keeps
        // running.
        if (!stopped.get()) {
            collector.emit(value)
        }
    }
}
