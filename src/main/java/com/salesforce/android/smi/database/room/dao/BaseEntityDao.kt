package com.salesforce.android.smi.database.room.dao

import entrypayload.UnknownEntryEntity

/**
 * Abstract DAO of EntityDao; the generated UnknownEntryDao implements it.
 */
abstract class BaseEntityDao {
    abstract suspend fun insertAll(entries: List<UnknownEntryEntity>): List<Long>
    abstract suspend fun insertEntry(entry: UnknownEntryEntity): Long
    abstract suspend fun updateEntry(entry: UnknownEntryEntity): Int
}
