/*
 * Builds a paged stream of one conversation's entries that reads from the local database, while a
 * remote mediator fetches more entries and saves them into the store, and emits that stream to a
 * collector. The pager's flow is cached in the caller's coroutine scope. It is then combined with
 * the conversation's outbound and inbound watermark flows, so each page is mapped again whenever a
 * watermark changes. Exceptions in the combined flow go to the error handler, which emits them as
 * an error result.
 */
package com.salesforce.android.smi.database.storage

import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map

import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry

import java.util.UUID
import functions.GetConversationEntries

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll

internal class ReadRemotePagedListFlow(
    private val conversationId: UUID,
    private val getConversationEntries: GetConversationEntries,
    private val pageSize: Int,
    private val store: InternalConversationEntryStore,
    private val errorHandler: ReadListFlowErrorHandler =
        ReadListFlowErrorHandler()
) {

    /**
     * The pager calls this factory again after each invalidation, so each call must build a new
     * paging source.
     */
    private fun createPagingSource(store: InternalConversationEntryStore, conversationId: UUID) =
        store.database().conversationDao().readPagedList(conversationId, Long.MAX_VALUE, true)

    @OptIn(ExperimentalPagingApi::class)
    suspend operator fun invoke(collector: FlowCollector<Result<PagingData<ConversationEntry>>>) {
        // The other sizes derive from pageSize: with a pageSize of 20, prefetching starts 40 items
        // from an edge and the first load asks for 60 entries.
        val pagerFlow = Pager(
            config = PagingConfig(
                pageSize = pageSize,
                prefetchDistance = pageSize * 2,
                enablePlaceholders = true,
                initialLoadSize = pageSize * 3
            ),
            remoteMediator = ConversationEntryRemoteMediator(
                conversationId = conversationId,
                getConversationEntries = getConversationEntries,
                saveConversationEntries = { entries: List<ConversationEntry> ->
                    for (entry in entries) {
                        store.save(entry, false)
                    }
                }
            ),
            pagingSourceFactory = { createPagingSource(store, conversationId) }
        ).flow.cachedIn(CoroutineScope(coroutineContext))

        // combine emits only after each of the three flows has produced a value, so no page
        // reaches the collector until both watermarks have emitted once.
        collector.emitAll(
            combine(
                pagerFlow,
                store.conversationStore.readOutboundWatermarkAsFlow(conversationId),
                store.conversationStore.readInboundWatermarkAsFlow(conversationId)
            ) { pagingData, outboundWatermark, inboundWatermark ->
                Result.Success(
                    pagingData.map { conversationEntry ->
                        store.toConversationEntry(
                            conversationEntry,
                            outboundWatermark,
                            inboundWatermark
                        )
                    }
                )
            }.catch { errorHandler(this, it) }
        )
    }
}
