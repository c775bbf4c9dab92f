/*
 * Ties participant-changed entities to the generic upsert base class. Its per-item hooks forward
 * to abstract single-row insert and update methods, which a concrete subclass implements.
 */
package com.salesforce.android.smi.database.room.dao

import participant.ParticipantChangedEntity

/**
 * Abstract DAO of TokenDao; the generated ParticipantEntryDao implements it.
 */
abstract class TokenDao : UpsertBaseDao<ParticipantChangedEntity>() {
    abstract override suspend fun insertAll(entities: List<ParticipantChangedEntity>): List<Long>
    abstract suspend fun insert(entity: ParticipantChangedEntity): Long
    abstract suspend fun update(entity: ParticipantChangedEntity): Int
    /**
     * This is pure delegation: the base class receives the row id from insert and the affected
     * count from update exactly as they are returned.
     */
    override suspend fun insertItem(item: ParticipantChangedEntity): Long = insert(item)
    override suspend fun updateItem(item: ParticipantChangedEntity): Int = update(item)
}
