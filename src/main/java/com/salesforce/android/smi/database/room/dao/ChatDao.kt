package com.salesforce.android.smi.database.room.dao

import streaming.StreamingTokenEntity

/**
 * Abstract DAO of ChatDao; the generated DatabaseStreamingTokenDao implements it.
 */
abstract class ChatDao {
    abstract suspend fun insertAll(tokens: List<StreamingTokenEntity>): List<Long>
    abstract suspend fun insertToken(token: StreamingTokenEntity): Long
    abstract suspend fun updateToken(token: StreamingTokenEntity): Int
}
