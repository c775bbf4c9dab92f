package com.salesforce.android.smi.database.room.dao

import conversation.ConversationDto
import conversation.ConversationInput
import kotlinx.coroutines.flow.Flow
import watermark.InboundWatermark
import watermark.OutboundWatermark
import java.util.UUID

/**
 * Abstract conversation DAO (table DatabaseConversation); ConversationEntryDao2 implements it.
 */
abstract class ReadStateDao {

    abstract suspend fun insertAll(list: List<ConversationDto>)

    abstract suspend fun insertItem(item: ConversationDto): Long

    abstract suspend fun deleteItem(item: ConversationDto): Int

    abstract suspend fun readById(id: UUID): ConversationInput?

    abstract suspend fun readList(
        limit: Int,
        conversationId: UUID? = null,
        beforeTimestamp: Long = Long.MAX_VALUE,
        includeRead: Boolean = false,
        visibleOnly: Boolean = true
    ): List<ConversationInput>

    abstract fun readListAsFlow(
        limit: Int,
        conversationId: UUID? = null,
        beforeTimestamp: Long = Long.MAX_VALUE,
        includeRead: Boolean = false,
        visibleOnly: Boolean = true
    ): Flow<List<ConversationInput>>

    abstract suspend fun readBefore(conversationId: UUID, timestamp: Long): Int

    abstract suspend fun upsertItem(inboundWatermark: InboundWatermark): Int

    abstract suspend fun upsertItems(outboundWatermark: OutboundWatermark): Int

    companion object
}
