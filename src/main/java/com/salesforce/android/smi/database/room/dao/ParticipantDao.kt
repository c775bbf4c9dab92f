/*
 * Writes ParticipantEntity rows to the DatabaseParticipant table, matched by subject, and hands
 * all SQL and binding to the separate insertion and update adapter classes. insertAll, insert and
 * update each run in a write transaction via performSuspending. They return Room's results: row
 * ids, with -1 for an ignored insert, and the count of rows changed. The adapters are created once
 * per DAO and reused across calls.
 */
package com.salesforce.android.smi.database.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import kotlin.reflect.KClass
import records.ParticipantEntity

internal class ParticipantDao(private val __db: RoomDatabase) : SessionDao() {

    private val insertAdapter: EntityInsertAdapter<ParticipantEntity> = ParticipantInsertionAdapter()

    // Delete adapter; none of the methods below uses it
    private val deleteAdapter: EntityDeleteOrUpdateAdapter<ParticipantEntity> =
        ParticipantDeletionAdapter()

    private val updateAdapter: EntityDeleteOrUpdateAdapter<ParticipantEntity> =
        ParticipantUpdateAdapter()

    override suspend fun insertAll(entry: List<ParticipantEntity>): List<Long> =
        performSuspending(__db, false, true) { _connection ->
            insertAdapter.insertAndReturnIdsList(_connection, entry)
        }

    override suspend fun insert(entry: ParticipantEntity): Long =
        performSuspending(__db, false, true) { _connection ->
            insertAdapter.insertAndReturnId(_connection, entry)
        }

    override suspend fun update(entry: ParticipantEntity): Int =
        performSuspending(__db, false, true) { _connection ->
            updateAdapter.handle(_connection, entry)
        }

    companion object {

        fun requiredConverters(): List<KClass<*>> = emptyList()

    }

}
