/*
 * Stores ChoiceListValue rows in the DatabaseChoiceListValue table through Room adapters, each
 * pairing a SQL string with a bind method that fills its placeholders in column order. Each public
 * suspend method hands one adapter to performSuspending, which runs it on a writable connection
 * inside a transaction. Rows are identified by conversationId and choiceListValueId together, and
 * the delete and update statements match on that pair.
 */
package com.salesforce.android.smi.database.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.convertUUIDToByte
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import choicelist.ChoiceListValue
import kotlin.reflect.KClass

class ChoiceListValueDao_Impl(__db: RoomDatabase) : ChoiceListValueDao() {

    private val db: RoomDatabase = __db

    private val insertAdapter: EntityInsertAdapter<ChoiceListValue> =
        object : EntityInsertAdapter<ChoiceListValue>() {
            // OR IGNORE skips a row whose key already exists instead of failing; Room reports such
            // a skipped insert as -1.
            override fun createQuery(): String =
                "INSERT OR IGNORE INTO `DatabaseChoiceListValue` (`order`,`choiceListValueName`,`choiceListValueId`,`isDefaultValue`,`label`,`choiceListId`,`conversationId`) VALUES (?,?,?,?,?,?,?)"

            override fun bind(statement: SQLiteStatement, entity: ChoiceListValue) {
                statement.bindLong(1, entity.order.toLong())
                statement.bindText(2, entity.choiceListValueName)
                statement.bindText(3, entity.choiceListValueId)
                // SQLite has no boolean column type, so the flag is written as the integer 1 for
                // true and 0 for false.
                statement.bindLong(4, (if (entity.isDefaultValue) 1 else 0).toLong())
                statement.bindText(5, entity.label)
                statement.bindText(6, entity.choiceListId)
                // The UUID is stored as a BLOB, and the delete and update statements convert it
                // the same way so their WHERE clauses compare equal bytes.
                statement.bindBlob(7, convertUUIDToByte(entity.conversationId))
            }
        }

    /**
     * Deletes by the composite key, so both key fields of the entity must be set for a row to
     * match.
     */
    private val deleteAdapter: EntityDeleteOrUpdateAdapter<ChoiceListValue> =
        object : EntityDeleteOrUpdateAdapter<ChoiceListValue>() {
            override fun createQuery(): String =
                "DELETE FROM `DatabaseChoiceListValue` WHERE `conversationId` = ? AND `choiceListValueId` = ?"

            override fun bind(statement: SQLiteStatement, entity: ChoiceListValue) {
                statement.bindBlob(1, convertUUIDToByte(entity.conversationId))
                statement.bindText(2, entity.choiceListValueId)
            }
        }

    private val updateAdapter: EntityDeleteOrUpdateAdapter<ChoiceListValue> =
        object : EntityDeleteOrUpdateAdapter<ChoiceListValue>() {
            override fun createQuery(): String =
                "UPDATE OR ABORT `DatabaseChoiceListValue` SET `order` = ?,`choiceListValueName` = ?,`choiceListValueId` = ?,`isDefaultValue` = ?,`label` = ?,`choiceListId` = ?,`conversationId` = ? WHERE `conversationId` = ? AND `choiceListValueId` = ?"

            // Slots 1 to 7 fill the SET list and slots 8 and 9 repeat the key for the WHERE
            // clause, so the key columns are rewritten with their current values.
            override fun bind(statement: SQLiteStatement, entity: ChoiceListValue) {
                statement.bindLong(1, entity.order.toLong())
                statement.bindText(2, entity.choiceListValueName)
                statement.bindText(3, entity.choiceListValueId)
                statement.bindLong(4, (if (entity.isDefaultValue) 1 else 0).toLong())
                statement.bindText(5, entity.label)
                statement.bindText(6, entity.choiceListId)
                statement.bindBlob(7, convertUUIDToByte(entity.conversationId))
                statement.bindBlob(8, convertUUIDToByte(entity.conversationId))
                statement.bindText(9, entity.choiceListValueId)
            }
        }

    /**
     * Ids come back in the same order as the items; an ignored duplicate gives -1 in its place.
     */
    override suspend fun insertAll(items: List<ChoiceListValue>): List<Long> =
        performSuspending(db, false, true) { _connection ->
            insertAdapter.insertAndReturnIdsList(_connection, items)
        }

    override suspend fun insert(item: ChoiceListValue): Long =
        performSuspending(db, false, true) { _connection ->
            insertAdapter.insertAndReturnId(_connection, item)
        }

    /**
     * Returns the number of rows changed, which is 0 when no stored row has this entity's key.
     */
    override suspend fun update(item: ChoiceListValue): Int =
        performSuspending(db, false, true) { _connection ->
            updateAdapter.handle(_connection, item)
        }

    companion object {
        // No type converters are needed by this DAO.
        fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
