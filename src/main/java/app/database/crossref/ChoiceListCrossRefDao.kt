/*
 * Writes rows of the choice-list/conversation link table through prepared Room statement adapters.
 * Each public suspend method calls performSuspending with flags for a writable connection inside a
 * transaction. It then hands that connection to a private helper, which binds the entity into the
 * insert or update SQL. Rows are keyed by choiceListId plus conversationId, and the conversation
 * UUID is stored as a blob.
 */
package app.database.crossref

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.convertUUIDToByte
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

class ChoiceListCrossRefDao(
    private val database: RoomDatabase
) : BaseDao<DatabaseChoiceListCrossRef>() {

    /**
     * OR IGNORE skips a row whose choiceListId and conversationId already exist instead of
     * failing, so inserting an existing link again keeps its old name.
     */
    private val __insertAdapterOfDatabaseChoiceListCrossRef: EntityInsertAdapter<DatabaseChoiceListCrossRef> =
        object : EntityInsertAdapter<DatabaseChoiceListCrossRef>() {
            protected override fun createQuery(): String =
                "INSERT OR IGNORE INTO `DatabaseChoiceListCrossRef` (`name`,`choiceListId`,`conversationId`) VALUES (?,?,?)"

            protected override fun bind(statement: SQLiteStatement, entity: DatabaseChoiceListCrossRef) {
                statement.bindText(1,entity.name)
                statement.bindText(2,entity.choiceListId)
                // The UUID is bound as a byte blob, so the key column compares those bytes rather
                // than any text form of the UUID.
                statement.bindBlob(3,convertUUIDToByte(entity.conversationId))
            }
        }

    private val __deleteAdapterOfDatabaseChoiceListCrossRef: EntityDeleteOrUpdateAdapter<DatabaseChoiceListCrossRef> =
        object : EntityDeleteOrUpdateAdapter<DatabaseChoiceListCrossRef>() {
            protected override fun createQuery(): String =
                "DELETE FROM `DatabaseChoiceListCrossRef` WHERE `choiceListId` = ? AND `conversationId` = ?"

            protected override fun bind(statement: SQLiteStatement, entity: DatabaseChoiceListCrossRef) {
                statement.bindText(1,entity.choiceListId)
                statement.bindBlob(2,convertUUIDToByte(entity.conversationId))
            }
        }

    private val __updateAdapterOfDatabaseChoiceListCrossRef: EntityDeleteOrUpdateAdapter<DatabaseChoiceListCrossRef> =
        object : EntityDeleteOrUpdateAdapter<DatabaseChoiceListCrossRef>() {
            protected override fun createQuery(): String =
                "UPDATE OR ABORT `DatabaseChoiceListCrossRef` SET `name` = ?,`choiceListId` = ?,`conversationId` = ? WHERE `choiceListId` = ? AND `conversationId` = ?"

            // Parameters 4 and 5 repeat the key from the same entity, so the WHERE matches the
            // stored row and only name can really change; OR ABORT makes a constraint clash throw.
            protected override fun bind(statement: SQLiteStatement, entity: DatabaseChoiceListCrossRef) {
                statement.bindText(1,entity.name)
                statement.bindText(2,entity.choiceListId)
                statement.bindBlob(3,convertUUIDToByte(entity.conversationId))
                statement.bindText(4,entity.choiceListId)
                statement.bindBlob(5,convertUUIDToByte(entity.conversationId))
            }
        }

    /**
     * Returns one row id per item, in input order; an ignored duplicate gets -1 in its slot
     * instead of a real row id.
     */
    override suspend fun insertAll(items: kotlin.collections.List<DatabaseChoiceListCrossRef>):
            kotlin.collections.List<kotlin.Long> =
        performSuspending(database, false, true) { connection -> insertAllOnConnection(connection, items) }

    override suspend fun insert(item: DatabaseChoiceListCrossRef): kotlin.Long =
        performSuspending(database, false, true) { connection -> insertCrossRefOnConnection(connection, item) }

    /**
     * Returns the number of changed rows: 0 when no row has this choiceListId and conversationId,
     * otherwise 1, since that pair is the primary key.
     */
    override suspend fun update(item: DatabaseChoiceListCrossRef): kotlin.Int =
        performSuspending(database, false, true) { connection -> updateCrossRefOnConnection(connection, item) }

    private fun insertCrossRefOnConnection(connection: SQLiteConnection,
            item: DatabaseChoiceListCrossRef): kotlin.Long =
        __insertAdapterOfDatabaseChoiceListCrossRef.insertAndReturnId(connection,item)

    private fun insertAllOnConnection(connection: SQLiteConnection,
            items: kotlin.collections.List<DatabaseChoiceListCrossRef>): kotlin.collections.List<kotlin.Long>
        = __insertAdapterOfDatabaseChoiceListCrossRef.insertAndReturnIdsList(connection,items)

    private fun updateCrossRefOnConnection(connection: SQLiteConnection,
            entity: DatabaseChoiceListCrossRef): kotlin.Int {
        val result: kotlin.Int =
                __updateAdapterOfDatabaseChoiceListCrossRef.handle(connection,entity)
        return result
    }

    public companion object {
        /**
         * Empty because the only non-primitive column, the UUID, is turned into bytes directly by
         * convertUUIDToByte.
         */
        public fun getRequiredConverters(): kotlin.collections.List<KClass<*>> = emptyList()
    }
}
