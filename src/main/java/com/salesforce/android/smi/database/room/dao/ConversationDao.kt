/*
 * Declares the storage contract for conversation entries. It covers inserting an entry and reading
 * one conversation's entries in three ways: once, as a Flow, or as a PagingSource. It also patches
 * one entry's error or status by its string id. Conversation rows themselves go through the
 * inherited UpsertBaseDao operations.
 */
package com.salesforce.android.smi.database.room.dao

import androidx.paging.PagingSource
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import conversation.ConversationDto
import conversation.ConversationEntryCollector
import conversation.ConversationEntryEntity
import java.util.UUID
import kotlinx.coroutines.flow.Flow

/**
 * Abstract DAO of the entries and (through [ReadStateDao]) the conversations; the generated
 * ConversationEntryDao implements it.
 */
abstract class ConversationDao : UpsertBaseDao<ConversationDto>(), ReadStateDao {
    abstract suspend fun insertItem(item: ConversationEntryEntity): Long
    /**
     * limit, endCursor and isFirstQuery are shared with observeEntries, so the one-shot read and
     * the observed read take the same window arguments.
     */
    abstract suspend fun loadEntries(limit: Int, conversationId: UUID, endCursor: Long, isFirstQuery: Boolean,): List<ConversationEntryCollector>
    abstract fun observeEntries(limit: Int, conversationId: UUID, endCursor: Long, isFirstQuery: Boolean,): Flow<List<ConversationEntryCollector>>
    abstract fun readPagedList(conversationId: UUID, endCursor: Long, isFirstQuery: Boolean,): PagingSource<Int, ConversationEntryCollector>
    abstract fun insertConversation(entry: ConversationEntryEntity): Long
    abstract suspend fun updateError(entryId: String, errorMessage: String?, errorCode: Int?,): Int
    abstract suspend fun updateStatus(entryId: String, status: ConversationEntryStatus): Int
}
