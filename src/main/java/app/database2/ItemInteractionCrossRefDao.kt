/*
 * Persists links between items and interactions, where itemId is a 64-bit integer column and
 * parentId a text column. Insert, bulk insert and update each run inside a write transaction
 * opened by performSuspending on the supplied database. Each one delegates to an adapter object
 * that owns the SQL text and binds the entity into the statement's positional parameters.
 */
package app.database2

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.database.crossref.DatabaseItemWithInteractionsCrossRef

class ItemInteractionCrossRefDao(private val database: RoomDatabase) : ItemInteractionBaseDao() {

    private val insertAdapter: EntityInsertAdapter<DatabaseItemWithInteractionsCrossRef> =
        object : EntityInsertAdapter<DatabaseItemWithInteractionsCrossRef>() {
            override fun createQuery(): String =
                "INSERT OR IGNORE INTO `DatabaseItemWithInteractionsCrossRef` (`itemId`,`parentId`) VALUES (?,?)"

            override fun bind(statement: SQLiteStatement, entity: DatabaseItemWithInteractionsCrossRef) {
                statement.bindLong(1, entity.itemId)
                statement.bindText(2, entity.parentId)
            }
        }

    private val deleteAdapter: EntityDeleteOrUpdateAdapter<DatabaseItemWithInteractionsCrossRef> =
        object : EntityDeleteOrUpdateAdapter<DatabaseItemWithInteractionsCrossRef>() {
            override fun createQuery(): String =
                "DELETE FROM `DatabaseItemWithInteractionsCrossRef` WHERE `itemId` = ? AND `parentId` = ?"

            override fun bind(statement: SQLiteStatement, entity: DatabaseItemWithInteractionsCrossRef) {
                statement.bindLong(1, entity.itemId)
                statement.bindText(2, entity.parentId)
            }
        }

    private val updateAdapter: EntityDeleteOrUpdateAdapter<DatabaseItemWithInteractionsCrossRef> =
        object : EntityDeleteOrUpdateAdapter<DatabaseItemWithInteractionsCrossRef>() {
            override fun createQuery(): String =
                "UPDATE OR ABORT `DatabaseItemWithInteractionsCrossRef` SET `itemId` = ?,`parentId` = ? WHERE `itemId` = ? AND `parentId` = ?"

            // Slots 3 and 4 repeat the same fields for the WHERE clause: for itemId 7 and parentId
            // "p", the row holding (7, "p") is set to (7, "p"), so the returned count only tells
            // whether that link exists.
            override fun bind(statement: SQLiteStatement, entity: DatabaseItemWithInteractionsCrossRef) {
                statement.bindLong(1, entity.itemId)
                statement.bindText(2, entity.parentId)
                statement.bindLong(3, entity.itemId)
                statement.bindText(4, entity.parentId)
            }
        }

    /**
     * Conflicting links are skipped by INSERT OR IGNORE rather than aborting the transaction, so
     * one duplicate in the list does not drop the others.
     */
    override suspend fun insertAll(entities: List<DatabaseItemWithInteractionsCrossRef>): List<Long> =
        performSuspending(database, false, true) { connection ->
            insertAdapter.insertAndReturnIdsList(connection, entities)
        }

    override suspend fun insert(entity: DatabaseItemWithInteractionsCrossRef): Long =
        performSuspending(database, false, true) { connection ->
            insertAdapter.insertAndReturnId(connection, entity)
        }

    override suspend fun update(entity: DatabaseItemWithInteractionsCrossRef): Int =
        performSuspending(database, false, true) { connection ->
            updateAdapter.handle(connection, entity)
        }

    companion object {
        /**
         * No type converters are registered, since the two fields bind directly as a long and a
         * string.
         */
        fun getTypeConverters(): List<Any> = emptyList()
    }
}
