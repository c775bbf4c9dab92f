/*
 * Writes unknown entries through three adapters created once in init. Each call runs on a
 * read-write suspending connection inside a transaction. Inserts skip conflicting rows and report
 * row IDs, and updates rewrite the row whose id matches the entry's own id.
 */
package com.salesforce.android.smi.database.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import entrypayload.UnknownEntryEntity
import kotlin.reflect.KClass

public class UnknownEntryDao(
    __db: RoomDatabase,
) : BaseEntityDao() {

    private val db: RoomDatabase

    private val insertAdapter: EntityInsertAdapter<UnknownEntryEntity>

    private val deleteAdapter: EntityDeleteOrUpdateAdapter<UnknownEntryEntity>

    private val updateAdapter: EntityDeleteOrUpdateAdapter<UnknownEntryEntity>

    init {
        this.db = __db
        this.insertAdapter = InsertUnknownEntryAdapter()
        this.deleteAdapter = DeleteUnknownEntryAdapter()
        this.updateAdapter = UpdateUnknownEntryAdapter()
    }

    /**
     * Returns one ID per entry in list order, with -1 for any entry whose insert was ignored.
     */
    public override suspend fun insertAll(entries: List<UnknownEntryEntity>): List<Long> =
        performSuspending(db, false, true) { connection ->
            insertAdapter.insertAndReturnIdsList(connection, entries)
        }

    public override suspend fun insertEntry(entry: UnknownEntryEntity): Long =
        performSuspending(db, false, true) { connection ->
            insertAdapter.insertAndReturnId(connection, entry)
        }

    /**
     * Returns the number of rows changed; because the id is both set and matched, only
     * parentEntryId can differ afterwards, and 0 means no row had this id.
     */
    public override suspend fun updateEntry(entry: UnknownEntryEntity): Int =
        performSuspending(db, false, true) { connection ->
            updateAdapter.handle(connection, entry)
        }

    public companion object {
        public fun requiredConverters(): List<KClass<*>> = emptyList()
    }
}
