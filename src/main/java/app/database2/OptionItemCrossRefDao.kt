/*
 * Stores the pairing between an entry and an option as a row of two text columns, entryId and
 * optionId. Every write passes through performSuspending with a write transaction and then through
 * an adapter that turns the entity into bound SQL parameters. Inserts skip pairs that collide with
 * existing rows, and updates match rows only by the full pair of columns.
 */
package app.database2

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.database.crossref.DatabaseOptionItemCrossRef

class OptionItemCrossRefDao(private val database: RoomDatabase) : OptionItemBaseDao() {

    private val insertAdapter: EntityInsertAdapter<DatabaseOptionItemCrossRef> =
        object : EntityInsertAdapter<DatabaseOptionItemCrossRef>() {
            override fun createQuery(): String =
                "INSERT OR IGNORE INTO `DatabaseOptionItemCrossRef` (`entryId`,`optionId`) VALUES (?,?)"

            override fun bind(statement: SQLiteStatement, entity: DatabaseOptionItemCrossRef) {
                statement.bindText(1, entity.entryId)
                statement.bindText(2, entity.optionId)
            }
        }

    private val deleteAdapter: EntityDeleteOrUpdateAdapter<DatabaseOptionItemCrossRef> =
        object : EntityDeleteOrUpdateAdapter<DatabaseOptionItemCrossRef>() {
            override fun createQuery(): String =
                "DELETE FROM `DatabaseOptionItemCrossRef` WHERE `entryId` = ? AND `optionId` = ?"

            override fun bind(statement: SQLiteStatement, entity: DatabaseOptionItemCrossRef) {
                statement.bindText(1, entity.entryId)
                statement.bindText(2, entity.optionId)
            }
        }

    private val updateAdapter: EntityDeleteOrUpdateAdapter<DatabaseOptionItemCrossRef> =
        object : EntityDeleteOrUpdateAdapter<DatabaseOptionItemCrossRef>() {
            override fun createQuery(): String =
                "UPDATE OR ABORT `DatabaseOptionItemCrossRef` SET `entryId` = ?,`optionId` = ? WHERE `entryId` = ? AND `optionId` = ?"

            // Parameters 1 and 2 fill the SET list and parameters 3 and 4 fill the WHERE clause
            // with the same fields, so an update never moves a row to a different pair.
            override fun bind(statement: SQLiteStatement, entity: DatabaseOptionItemCrossRef) {
                statement.bindText(1, entity.entryId)
                statement.bindText(2, entity.optionId)
                statement.bindText(3, entity.entryId)
                statement.bindText(4, entity.optionId)
            }
        }

    override suspend fun insertAll(entities: List<DatabaseOptionItemCrossRef>): List<Long> =
        performSuspending(database, false, true) { connection ->
            insertAdapter.insertAndReturnIdsList(connection, entities)
        }

    /**
     * A single insert still opens its own write transaction, so adding several links through
     * insertAll commits them together instead of one transaction each.
     */
    override suspend fun insert(entity: DatabaseOptionItemCrossRef): Long =
        performSuspending(database, false, true) { connection ->
            insertAdapter.insertAndReturnId(connection, entity)
        }

    /**
     * Returns the number of rows the UPDATE touched, which is 0 when no row holds this entryId and
     * optionId.
     */
    override suspend fun update(entity: DatabaseOptionItemCrossRef): Int =
        performSuspending(database, false, true) { connection ->
            updateAdapter.handle(connection, entity)
        }

    companion object {
        fun getTypeConverters(): List<Any> = emptyList()
    }
}
