package com.salesforce.android.smi.database.room.dao

import records.ParticipantEntity

/**
 * Abstract DAO of SessionDao; the generated ParticipantDao implements it.
 */
abstract class SessionDao {
    abstract suspend fun insertAll(entry: List<ParticipantEntity>): List<Long>
    abstract suspend fun insert(entry: ParticipantEntity): Long
    abstract suspend fun update(entry: ParticipantEntity): Int
}
