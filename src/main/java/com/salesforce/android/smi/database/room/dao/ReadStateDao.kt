package com.salesforce.android.smi.database.room.dao

import kotlinx.coroutines.flow.Flow
import watermark.InboundWatermark
import watermark.OutboundWatermark
import java.util.UUID

abstract class ReadStateDao : UpsertBaseDao<ReadStateEntity, InboundWatermark, OutboundWatermark>() {

    abstract suspend fun readById(id: UUID): ReadState?

    abstract suspend fun readList(
        limit: Int,
        conversationId: UUID? = null,
        beforeTimestamp: Long = Long.MAX_VALUE,
        includeRead: Boolean = false,
        visibleOnly: Boolean = true
    ): List<ReadState>

    /**
     * Takes the same parameters and defaults as readList. Keep the two in step so the flow and the
     * one-shot read filter alike.
     */
    abstract fun readListAsFlow(
        limit: Int,
        conversationId: UUID? = null,
        beforeTimestamp: Long = Long.MAX_VALUE,
        includeRead: Boolean = false,
        visibleOnly: Boolean = true
    ): Flow<List<ReadState>>

    abstract suspend fun readBefore(conversationId: UUID, timestamp: Long): Long?

    abstract suspend fun insert(item: InboundWatermark): Long

    abstract suspend fun insertItems(items: OutboundWatermark): List<Long>

    companion object
}
