package com.salesforce.android.smi.database.storage

import com.salesforce.android.smi.common.api.Result

import kotlinx.coroutines.flow.FlowCollector

/**
 * Turns a failed read into an error result, using the throwable's message as the new exception's
 * message.
 */
class ReadListFlowErrorHandler {

    /**
     * Wraps the throwable in an error result; the result is not emitted.
     */
    suspend operator fun invoke(
        collector: FlowCollector<*>,
        throwable: Throwable
    ) {
        Result.Error(Exception(throwable.message, throwable))
    }
}
