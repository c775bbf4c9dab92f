/*
 * Forwards the generic single-item insert and update to insertToken and updateToken for
 * streaming-token rows. Batch insertion is left to insertAll.
 */
package com.salesforce.android.smi.database.room.dao

import streaming.StreamingTokenEntity

/**
 * Abstract DAO of ChatDao; the generated DatabaseStreamingTokenDao implements it.
 */
abstract class ChatDao : UpsertBaseDao<StreamingTokenEntity>() {
    abstract override suspend fun insertAll(tokens: List<StreamingTokenEntity>): List<Long>
    abstract suspend fun insertToken(token: StreamingTokenEntity): Long
    abstract suspend fun updateToken(token: StreamingTokenEntity): Int
    override suspend fun insertItem(item: StreamingTokenEntity): Long = insertToken(item)
    override suspend fun updateItem(item: StreamingTokenEntity): Int = updateToken(item)
}
