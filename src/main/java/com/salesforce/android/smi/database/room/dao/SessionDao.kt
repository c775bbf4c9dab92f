/*
 * Ties participant entities to the generic upsert base class. Its per-item hooks forward to
 * abstract single-row insert and update methods, which a concrete subclass supplies.
 */
package com.salesforce.android.smi.database.room.dao

import records.ParticipantEntity

/**
 * Abstract DAO of SessionDao; the generated ParticipantDao implements it.
 */
abstract class SessionDao : UpsertBaseDao<ParticipantEntity>() {
    abstract override suspend fun insertAll(entry: List<ParticipantEntity>): List<Long>
    abstract suspend fun insert(entry: ParticipantEntity): Long
    abstract suspend fun update(entry: ParticipantEntity): Int
    /**
     * These hooks only delegate, so the base class gets insert's returned id and update's returned
     * count unchanged.
     */
    override suspend fun insertItem(item: ParticipantEntity): Long = insert(item)
    override suspend fun updateItem(item: ParticipantEntity): Int = update(item)
}
