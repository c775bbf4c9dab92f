/*
 * Stores participant-change entries in the DatabaseEntries table. The constructor builds three
 * statement adapters once, each pairing SQL text with a bind step. The suspending insert and
 * update methods run those adapters inside performSuspending on the given database.
 * operationToString writes the operation enum as text, so the table holds its names rather than
 * ordinals.
 */
package com.salesforce.android.smi.database.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event.ParticipantChangedOperation
import kotlin.reflect.KClass
import participant.ParticipantChangedEntity

/**
 * A Dao to interact with the Entry SQLite table.
 */
public class ParticipantEntryDao(
    __db: RoomDatabase,
) : TokenDao() {
    /**
     * Assigned once in init, together with the three adapters; every public method passes it to
     * performSuspending.
     */
    private val db: RoomDatabase

    private val insertAdapter: EntityInsertAdapter<ParticipantChangedEntity>

    private val deleteAdapter: EntityDeleteOrUpdateAdapter<ParticipantChangedEntity>

    private val updateAdapter: EntityDeleteOrUpdateAdapter<ParticipantChangedEntity>

    init {
        this.db = __db
        this.insertAdapter = object : EntityInsertAdapter<ParticipantChangedEntity>() {
            // nullif(?, 0) lets SQLite assign unitId when the entity carries 0
            protected override fun createQuery(): String {
                return "INSERT OR IGNORE INTO `DatabaseEntries` (`entryId`,`operation`,`displayName`,`unitId`) VALUES (?,?,?,nullif(?, 0))"
            }

            protected override fun bind(statement: SQLiteStatement, entity: ParticipantChangedEntity) {
                statement.bindText(1, entity.entryId)
                statement.bindText(2, operationToString(entity.operation))
                statement.bindText(3, entity.displayName)
                statement.bindLong(4, entity.unitId)
            }
        }
        this.deleteAdapter = object : EntityDeleteOrUpdateAdapter<ParticipantChangedEntity>() {
            protected override fun createQuery(): String {
                return "DELETE FROM `DatabaseEntries` WHERE `unitId` = ?"
            }

            protected override fun bind(statement: SQLiteStatement, entity: ParticipantChangedEntity) {
                statement.bindLong(1, entity.unitId)
            }
        }
        this.updateAdapter = object : EntityDeleteOrUpdateAdapter<ParticipantChangedEntity>() {
            protected override fun createQuery(): String {
                // Finds the row by unitId and writes the same unitId back, so updating an entity
                // cannot move it to another key; positions 4 and 5 both carry that value.
                return "UPDATE OR ABORT `DatabaseEntries` SET `entryId` = ?,`operation` = ?,`displayName` = ?,`unitId` = ? WHERE `unitId` = ?"
            }

            protected override fun bind(statement: SQLiteStatement, entity: ParticipantChangedEntity) {
                statement.bindText(1, entity.entryId)
                statement.bindText(2, operationToString(entity.operation))
                statement.bindText(3, entity.displayName)
                statement.bindLong(4, entity.unitId)
                statement.bindLong(5, entity.unitId)
            }
        }
    }

    /**
     * The when must be exhaustive, so a new ParticipantChangedOperation constant will not compile
     * until it gets its own stored string here.
     */
    private fun operationToString(operation: ParticipantChangedOperation): String {
        return when (operation) {
            ParticipantChangedOperation.Add -> "Add"
            ParticipantChangedOperation.Remove -> "Remove"
            ParticipantChangedOperation.Unknown -> "Unknown"
        }
    }

    public override suspend fun insertAll(entities: List<ParticipantChangedEntity>): List<Long> {
        // The false and true flags ask for a writable connection inside a transaction, so the
        // whole list is inserted together; the returned ids follow the order of entities.
        return performSuspending(db, false, true) { _connection ->
            insertAdapter.insertAndReturnIdsList(_connection, entities)
        }
    }

    public override suspend fun insert(entity: ParticipantChangedEntity): Long {
        return performSuspending(db, false, true) { _connection ->
            insertAdapter.insertAndReturnId(_connection, entity)
        }
    }

    public override suspend fun update(entity: ParticipantChangedEntity): Int {
        // Returns the count produced by the update adapter's handle call for this one entity; an
        // entity whose unitId matches no row gives 0.
        return performSuspending(db, false, true) { _connection ->
            updateAdapter.handle(_connection, entity)
        }
    }

    public companion object {
        /**
         * Empty because operationToString converts the operation, so no registered type converter
         * is needed.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
