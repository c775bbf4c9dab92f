package app.database2

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.database.crossref.OptionItemCrossRef

/**
 * Writes for the entry/option link table, keyed by the (entryId, optionId) pair that every
 * statement matches on.
 */
class OptionItemCrossRefDao(private val database: RoomDatabase) : OptionItemBaseDao() {

    private val insertAdapter: EntityInsertAdapter<OptionItemCrossRef> =
        object : EntityInsertAdapter<OptionItemCrossRef>() {
            // A pair already present is skipped rather than raising a uniqueness error.
            override fun createQuery(): String =
                "INSERT OR IGNORE INTO `DatabaseOptionItemCrossRef` (`entryId`,`optionId`) VALUES (?,?)"

            override fun bind(statement: SQLiteStatement, entity: OptionItemCrossRef) {
                // Both ids bind as integers at 1-based positions.
                statement.bindLong(1, entity.entryId)
                statement.bindLong(2, entity.optionId)
            }
        }

    private val deleteAdapter: EntityDeleteOrUpdateAdapter<OptionItemCrossRef> =
        object : EntityDeleteOrUpdateAdapter<OptionItemCrossRef>() {
            override fun createQuery(): String =
                "DELETE FROM `DatabaseOptionItemCrossRef` WHERE `entryId` = ? AND `optionId` = ?"

            override fun bind(statement: SQLiteStatement, entity: OptionItemCrossRef) {
                statement.bindLong(1, entity.entryId)
                statement.bindLong(2, entity.optionId)
            }
        }

    private val updateAdapter: EntityDeleteOrUpdateAdapter<OptionItemCrossRef> =
        object : EntityDeleteOrUpdateAdapter<OptionItemCrossRef>() {
            // OR ABORT throws on a conflict and rolls back only this statement.
            override fun createQuery(): String =
                "UPDATE OR ABORT `DatabaseOptionItemCrossRef` SET `entryId` = ?,`optionId` = ? WHERE `entryId` = ? AND `optionId` = ?"

            override fun bind(statement: SQLiteStatement, entity: OptionItemCrossRef) {
                statement.bindLong(1, entity.entryId)
                // First two slots set the values, last two find the row; all four come from one
                // entity.
                statement.bindLong(2, entity.optionId)
                statement.bindLong(3, entity.entryId)
                statement.bindLong(4, entity.optionId)
            }
        }

    /**
     * One write transaction covers the whole list, so it is stored together or not at all.
     */
    override suspend fun insertAll(entities: List<OptionItemCrossRef>): List<Long> =
        performSuspending(database, false, true) { connection ->
            insertAdapter.insertAndReturnIdsList(connection, entities)
        }

    override suspend fun insert(entity: OptionItemCrossRef): Long =
        performSuspending(database, false, true) { connection ->
            insertAdapter.insertAndReturnId(connection, entity)
        }

    /**
     * Result is the count of matched rows; 0 means no such pair.
     */
    override suspend fun update(entity: OptionItemCrossRef): Int =
        performSuspending(database, false, true) { connection ->
            updateAdapter.handle(connection, entity)
        }

    companion object {
        /**
         * Empty because both columns are plain integers.
         */
        fun getTypeConverters(): List<Any> = emptyList()
    }
}
