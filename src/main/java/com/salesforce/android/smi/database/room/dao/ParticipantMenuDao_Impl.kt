/*
 * Keeps ParticipantClientMenuEntity rows, which hold only an entryId, in the
 * DatabaseParticipantMenu table. Adapters for insert-or-ignore, insert-or-replace, delete by
 * entryId and update are built here, while the public replace method drives the replace adapter
 * through performSuspending in a writable transaction.
 */
package com.salesforce.android.smi.database.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import participantmenu.ParticipantClientMenuEntity
import kotlin.reflect.KClass

class ParticipantMenuDao_Impl(__db: RoomDatabase) : ParticipantMenuDao() {

    private val db: RoomDatabase = __db

    /**
     * This adapter and the next bind the same single value and differ only in the conflict clause.
     */
    private val insertIgnoreAdapter: EntityInsertAdapter<ParticipantClientMenuEntity> =
        object : EntityInsertAdapter<ParticipantClientMenuEntity>() {
            override fun createQuery(): String =
                "INSERT OR IGNORE INTO `DatabaseParticipantMenu` (`entryId`) VALUES (?)"

            override fun bind(statement: SQLiteStatement, entity: ParticipantClientMenuEntity) {
                statement.bindText(1, entity.entryId)
            }
        }

    private val insertReplaceAdapter: EntityInsertAdapter<ParticipantClientMenuEntity> =
        object : EntityInsertAdapter<ParticipantClientMenuEntity>() {
            // OR REPLACE deletes any row with a conflicting entryId before inserting, so the write
            // never fails on a duplicate key.
            override fun createQuery(): String =
                "INSERT OR REPLACE INTO `DatabaseParticipantMenu` (`entryId`) VALUES (?)"

            override fun bind(statement: SQLiteStatement, entity: ParticipantClientMenuEntity) {
                statement.bindText(1, entity.entryId)
            }
        }

    private val deleteAdapter: EntityDeleteOrUpdateAdapter<ParticipantClientMenuEntity> =
        object : EntityDeleteOrUpdateAdapter<ParticipantClientMenuEntity>() {
            override fun createQuery(): String =
                "DELETE FROM `DatabaseParticipantMenu` WHERE `entryId` = ?"

            override fun bind(statement: SQLiteStatement, entity: ParticipantClientMenuEntity) {
                statement.bindText(1, entity.entryId)
            }
        }

    private val updateAdapter: EntityDeleteOrUpdateAdapter<ParticipantClientMenuEntity> =
        object : EntityDeleteOrUpdateAdapter<ParticipantClientMenuEntity>() {
            override fun createQuery(): String =
                "UPDATE OR ABORT `DatabaseParticipantMenu` SET `entryId` = ? WHERE `entryId` = ?"

            // Both slots get entryId, so the row is matched and rewritten with its own value.
            override fun bind(statement: SQLiteStatement, entity: ParticipantClientMenuEntity) {
                statement.bindText(1, entity.entryId)
                statement.bindText(2, entity.entryId)
            }
        }

    /**
     * Returns the rowid of the newly written row, including when it replaced an existing one.
     */
    override suspend fun replace(item: ParticipantClientMenuEntity): Long =
        performSuspending(db, false, true) { _connection ->
            insertReplaceAdapter.insertAndReturnId(_connection, item)
        }

    companion object {
        // No type converters are needed by this DAO.
        fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
