/*
 * Declares how conversation entries are read and written: a paged flow that fills gaps with a
 * remote fetch, bounded reads around an optional cutoff timestamp in a given direction (as a flow
 * or as a one-shot suspend call), status and read-state updates, and saving. The second
 * updateStatus overload and save take an extra suspend block alongside the write.
 */
package com.salesforce.android.smi.database

import androidx.paging.PagingData
import com.salesforce.android.smi.common.api.Result
import functions.GetConversationEntries
import com.salesforce.android.smi.network.api.rest.QueryDirection
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import java.util.UUID
import kotlinx.coroutines.flow.Flow

internal interface ConversationEntryStore {

    /**
     * The entries of a conversation, paged from the database; pages past the stored ones are
     * fetched with [getConversationEntries] and stored first.
     */
    fun readRemotePagedList(
        limit: Int,
        conversationId: UUID,
        getConversationEntries: GetConversationEntries,
    ): Flow<Result<PagingData<ConversationEntry>>>

    /**
     * Each emission is wrapped in Result, while readList takes the same parameters and returns the
     * bare list from a single suspend call.
     */
    fun readListFlow(
        limit: Int,
        conversationId: UUID,
        cutoffTimestamp: Long?,
        direction: QueryDirection,
    ): Flow<Result<List<ConversationEntry>>>

    suspend fun readList(
        limit: Int,
        conversationId: UUID,
        cutoffTimestamp: Long?,
        direction: QueryDirection,
    ): List<ConversationEntry>

    suspend fun updateStatus(entryId: String, status: ConversationEntryStatus): Int

    suspend fun updateStatus(
        entryId: String,
        status: ConversationEntryStatus,
        transactionBlock: suspend () -> Unit,
    ): Int

    suspend fun updateReadState(conversationId: String, entryId: String, readState: Int?): Int

    /**
     * By default isDirty is true and the block does nothing.
     */
    suspend fun save(
        entry: ConversationEntry,
        isDirty: Boolean = true,
        transactionBlock: suspend () -> Unit = {},
    ): String
}
