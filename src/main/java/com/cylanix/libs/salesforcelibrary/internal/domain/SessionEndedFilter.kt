package com.cylanix.libs.salesforcelibrary.internal.domain

import com.cylanix.libs.salesforcelibrary.internal.smi.ChatSessionStatus
import flow.ChatSessionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only states whose status is Ended and drops all others, so a collector may see nothing
 * until the session ends.
 */
internal class SessionEndedFilter(
    private val upstream: Flow<ChatSessionState>
) : Flow<ChatSessionState> {
    override suspend fun collect(collector: FlowCollector<ChatSessionState>) {
        upstream.collect { sessionState ->
            if (sessionState.status == ChatSessionStatus.Ended) {
                collector.emit(sessionState)
            }
        }
    }
}
