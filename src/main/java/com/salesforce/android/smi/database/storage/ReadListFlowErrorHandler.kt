package com.salesforce.android.smi.database.storage

import com.salesforce.android.smi.common.api.Result

import kotlinx.coroutines.flow.FlowCollector

/**
 * Turns a failed read into an error result, using the throwable's message as the new exception's
 * message.
 */
class ReadListFlowErrorHandler {

    /**
     * Wraps the throwable in an error result and emits it to the collector.
     */
    suspend operator fun invoke(
        collector: FlowCollector<*>,
        throwable: Throwable
    ) {
        @Suppress("UNCHECKED_CAST")
        (collector as FlowCollector<Any?>).emit(Result.Error(Exception(throwable.message, throwable)))
    }
}
