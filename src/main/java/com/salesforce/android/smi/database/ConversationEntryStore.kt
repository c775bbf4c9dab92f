package com.salesforce.android.smi.database

import plugin.PluginHandler
import com.salesforce.android.smi.network.api.rest.QueryDirection
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import java.util.UUID
import kotlinx.coroutines.flow.Flow

/**
 * Two ways to page: loadPage returns a one-off list, while observePage and observeEntries return a
 * Flow that keeps emitting.
 */
internal interface ConversationEntryStore {

    fun observeEntries(
        pageSize: Int,
        conversationId: UUID,
        pluginHandler: PluginHandler,
    ): Flow<List<ConversationEntry>>

    suspend fun loadPage(
        pageSize: Int,
        conversationId: UUID,
        params: Long?,
        direction: QueryDirection
    ): List<ConversationEntry>

    fun observePage(
        pageSize: Int,
        conversationId: UUID,
        cursorEntryId: Long?,
        direction: QueryDirection
    ): Flow<List<ConversationEntry>>

    /**
     * By default notify is true and block does nothing, so a caller passing only the entry gets
     * both defaults.
     */
    suspend fun save(
        entry: ConversationEntry,
        notify: Boolean = true,
        block: suspend () -> Unit = {}
    )

    suspend fun updateStatus(entryId: String, status: ConversationEntryStatus)

    suspend fun updateStatusWith(
        entryId: String,
        status: ConversationEntryStatus,
        transform: (ConversationEntry) -> Unit,
    )

    suspend fun updateReadState(
        userId: String,
        timestamp: String,
        highWaterMark: Int?
    )
}
