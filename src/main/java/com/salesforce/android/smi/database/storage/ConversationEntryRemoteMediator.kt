package com.salesforce.android.smi.database.storage

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.network.api.rest.QueryDirection
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import conversation.ConversationEntryCollector
import functions.GetConversationEntries
import conversation.isPlaceholder
import java.util.UUID
import java.util.logging.Level
import java.util.logging.Logger

/**
 * Paging 3 RemoteMediator for conversation entries.
 *
 * This mediator handles loading conversation entries from the remote source and storing them in
 * the local database.
 *
 * Entries are paged by timestamp (cursor pagination), in these directions:
 * Descending: REFRESH / APPEND
 * Ascending: PREPEND
 *
 * @param conversationId The ID of the conversation to fetch entries for
 * @param getConversationEntries Handler to fetch entries from remote source
 * @param saveConversationEntries Function to save entries to local database
 */
@OptIn(ExperimentalPagingApi::class)
class ConversationEntryRemoteMediator(
    private val conversationId: UUID,
    private val getConversationEntries: GetConversationEntries,
    private val saveConversationEntries: suspend (List<ConversationEntry>) -> Unit
) : RemoteMediator<Int, ConversationEntryCollector>() {

    companion object {
        private val className = ConversationEntryRemoteMediator::class.java.name
    }
    private val logger = Logger.getLogger(className)


    /**
     * Paging never calls load with REFRESH on start, so rows already in the local database are
     * shown without a network request. A remote refresh happens only when a later refresh is
     * triggered.
     */
    override suspend fun initialize(): InitializeAction {
        // Skip the remote refresh when the mediator is created
        return InitializeAction.SKIP_INITIAL_REFRESH
    }

    override suspend fun load(
        loadType: LoadType,
        state: PagingState<Int, ConversationEntryCollector>
    ): MediatorResult {
        logger.log(Level.INFO, "Load type: $loadType Pages loaded: ${state.pages.size}")

        // Determine the timestamp anchor based on the load type
        // Timestamp is the "key" for where you are in the data list (cursor pagination)
        val timestamp = when (loadType) {
            LoadType.REFRESH -> null // Start from the newest entries
            // If no page holds a non-placeholder entry, the timestamp stays null, the same anchor
            // REFRESH uses.
            LoadType.PREPEND -> findFirstEntry(state.pages)?.entity?.timestamp
            LoadType.APPEND -> findLastEntry(state.pages)?.entity?.timestamp
        }

        val pageSize = when (loadType) {
            // initialLoadSize defaults to three times pageSize in PagingConfig, so pageSize 20
            // asks for 60 entries on refresh unless it is set.
            LoadType.REFRESH -> state.config.initialLoadSize
            else -> state.config.pageSize
        }

        return queryEntries(timestamp, pageSize, loadType)
    }


    private fun findFirstEntry(
        pages: List<PagingSource.LoadResult.Page<Int, ConversationEntryCollector>>
    ): ConversationEntryCollector? {
        // Find first non-placeholder item (scanning forward)
        for (page in pages) {
            for (item in page.data) {
                // Placeholder entries are skipped so their timestamps are never used as the
                // cursor.
                if (!item.entity.isPlaceholder()) {
                    return item
                }
            }
        }
        return null
    }

    private fun findLastEntry(
        pages: List<PagingSource.LoadResult.Page<Int, ConversationEntryCollector>>
    ): ConversationEntryCollector? {
        // Find last non-placeholder item (scanning backward)
        for (page in pages.reversed()) {
            // Both lists are walked in reverse, so this finds the newest-loaded non-placeholder
            // item at the tail.
            for (item in page.data.reversed()) {
                if (!item.entity.isPlaceholder()) {
                    return item
                }
            }
        }
        return null
    }

    /**
     * Converts Paging LoadType to API QueryDirection.
     */
    private fun toQueryDirection(loadType: LoadType): QueryDirection {
        return when (loadType) {
            // We retrieve “Newest first” always
            LoadType.REFRESH, LoadType.APPEND -> QueryDirection.Descending

            // Load older items in ascending (chronological) order
            LoadType.PREPEND -> QueryDirection.Ascending
        }
    }

    /**
     * Fetches entries from the remote source and saves them locally.
     */
    private suspend fun queryEntries(
        timestamp: Long?,
        pageSize: Int,
        loadType: LoadType
    ): MediatorResult {
        return try {
            val queryDirection = toQueryDirection(loadType)

            logger.log(
                Level.INFO,
                "Querying entries - conversationId: $conversationId | timestamp: $timestamp | direction $queryDirection"
            )

            val result = getConversationEntries.invoke(
                conversationId,
                pageSize,
                timestamp,
                queryDirection
            )

            when (result) {
                is Result.Success -> {
                    logger.log(Level.INFO, "Query Success response: entries found - ${result.data.size} | start: ${result.data.first().timestamp} | end: ${result.data.last().timestamp}")
                    // Entries reach the list only through the local database, so they are saved
                    // before success is reported.
                    saveConversationEntries(result.data)
                    // A non-empty page never ends pagination, even if it is shorter than pageSize.
                    // The end is signalled only by an Empty result, which costs one extra request
                    // in each direction.
                    MediatorResult.Success(endOfPaginationReached = false)
                }

                Result.Empty -> {
                    logger.log(Level.INFO, "Query Empty response")
                    MediatorResult.Success(endOfPaginationReached = true)
                }

                is Result.Error -> {
                    // For retrieval errors.
                    logger.log(Level.WARNING, "Query Error response: ${result.exception.message}")
                    MediatorResult.Error(result.exception)
                }

                else -> {
                    // Result may have other subtypes. Any unhandled one is reported as an error
                    // rather than as success.
                    val error = MediatorResult.Error(Exception("Query unknown response"))
                    logger.log(Level.WARNING, error.throwable.message)
                    error
                }
            }
        } catch (e: Exception) {
            // For unexpected errors
            logger.log(Level.WARNING, "MediatorError: ${e.message}")
            // Exceptions from the fetch, the save or logging become a MediatorResult.Error, so
            // Paging can retry instead of the load failing.
            MediatorResult.Error(e)
        }
    }
}
