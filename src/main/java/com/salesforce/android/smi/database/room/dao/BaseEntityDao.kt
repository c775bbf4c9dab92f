/*
 * Routes the generic item operations to the typed insertEntry and updateEntry methods for
 * unknown-entry rows. Batch insertion stays abstract as insertAll.
 */
package com.salesforce.android.smi.database.room.dao

import entrypayload.UnknownEntryEntity

/**
 * Abstract DAO of EntityDao; the generated UnknownEntryDao implements it.
 */
abstract class BaseEntityDao : UpsertBaseDao<UnknownEntryEntity>() {
    abstract override suspend fun insertAll(entries: List<UnknownEntryEntity>): List<Long>
    abstract suspend fun insertEntry(entry: UnknownEntryEntity): Long
    abstract suspend fun updateEntry(entry: UnknownEntryEntity): Int
    override suspend fun insertItem(item: UnknownEntryEntity): Long = insertEntry(item)
    override suspend fun updateItem(item: UnknownEntryEntity): Int = updateEntry(item)
}
