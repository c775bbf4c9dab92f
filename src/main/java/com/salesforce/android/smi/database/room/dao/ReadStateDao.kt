/*
 * Declares the conversation operations: inserting and deleting ConversationDto values, reading
 * ConversationInput values by id, as a page or as a Flow of pages, and updating a conversation's
 * last activity time and its inbound and outbound watermarks.
 */
package com.salesforce.android.smi.database.room.dao

import conversation.ConversationDto
import conversation.ConversationInput
import kotlinx.coroutines.flow.Flow
import watermark.InboundWatermark
import watermark.OutboundWatermark
import java.util.UUID

/**
 * Abstract conversation DAO (table DatabaseConversation); ConversationEntryDao implements it.
 */
interface ReadStateDao {

    suspend fun insertAll(list: List<ConversationDto>): List<Long>

    suspend fun insertItem(item: ConversationDto): Long

    suspend fun deleteItem(item: ConversationDto): Int

    /**
     * Returns null when nothing is found for the id.
     */
    suspend fun readById(id: UUID): ConversationInput?

    suspend fun readList(
        requestSize: Int,
        startId: UUID? = null,
        startTime: Long = Long.MAX_VALUE,
        forceSortByLastActivity: Boolean = false,
        queryOlderMessages: Boolean = true
    ): List<ConversationInput>

    /**
     * Takes the same parameters and defaults as readList, but delivers its lists through a Flow.
     */
    fun readListAsFlow(
        requestSize: Int,
        startId: UUID? = null,
        startTime: Long = Long.MAX_VALUE,
        forceSortByLastActivity: Boolean = false,
        queryOlderMessages: Boolean = true
    ): Flow<List<ConversationInput>>

    suspend fun updateLastActivityTimestamp(conversationId: UUID, timestamp: Long): Int

    suspend fun updateInboundWatermark(inboundWatermark: InboundWatermark): Int

    suspend fun updateOutboundWatermark(outboundWatermark: OutboundWatermark): Int

    /**
     * An empty companion object lets extension functions be declared on ReadStateDao.Companion.
     */
    companion object
}
