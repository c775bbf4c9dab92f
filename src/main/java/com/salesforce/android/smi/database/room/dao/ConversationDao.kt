package com.salesforce.android.smi.database.room.dao

import androidx.paging.PagingSource
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import conversation.ConversationEntryEntity
import java.util.UUID
import kotlinx.coroutines.flow.Flow

public abstract class ConversationDao : EntityDao {
    public abstract suspend fun loadEntries(
        limit: Int,
        conversationId: UUID,
        beforeTimestamp: Long,
        isAscending: Boolean,
    ): List<*>

    public abstract fun observeEntries(
        limit: Int,
        conversationId: UUID,
        beforeTimestamp: Long,
        isAscending: Boolean,
    ): Flow<List<*>>

    /**
     * Long.MAX_VALUE is the largest Long, so every stored timestamp falls below the default
     * cutoff.
     */
    public abstract fun readPagedList(
        conversationId: UUID,
        beforeTimestamp: Long = Long.MAX_VALUE,
        isAscending: Boolean = true,
    ): PagingSource<*, *>

    public abstract fun insertConversation(conversation: ConversationEntryEntity): Long

    /**
     * isChecked is an Int?, not a Boolean. Pass 1, 0 or null to match the 1/0 encoding the
     * conversation adapters store.
     */
    public abstract suspend fun updateLabel(
        identifier: String,
        label: String,
        isChecked: Int?,
    )

    public abstract suspend fun updateStatus(identifier: String, status: ConversationEntryStatus)

    public companion object
}
