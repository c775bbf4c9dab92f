/*
 * Writes rows of the entry–participant cross-reference table, each linking an entryId to a subject
 * as two text columns. Each public method opens a write transaction on the given Room database
 * through performSuspending. It then hands the connection to one of the prebuilt adapters, which
 * prepares its SQL, binds the entity's fields in column order and runs it. The adapters are built
 * once per DAO and keep no per-call state, so the methods can be called in any order.
 */
package app.database2

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.database.crossref.DatabaseConversationEntryParticipantCrossRef

class ConversationParticipantCrossRefDao(private val database: RoomDatabase) : ConversationParticipantBaseDao() {

    /**
     * Because of OR IGNORE, inserting a pair that collides with an existing row under a uniqueness
     * constraint adds nothing instead of failing the call.
     */
    private val insertAdapter: EntityInsertAdapter<DatabaseConversationEntryParticipantCrossRef> =
        object : EntityInsertAdapter<DatabaseConversationEntryParticipantCrossRef>() {
            override fun createQuery(): String =
                "INSERT OR IGNORE INTO `DatabaseConversationEntryParticipantCrossRef` (`entryId`,`subject`) VALUES (?,?)"

            override fun bind(statement: SQLiteStatement, entity: DatabaseConversationEntryParticipantCrossRef) {
                statement.bindText(1, entity.entryId)
                statement.bindText(2, entity.subject)
            }
        }

    private val deleteAdapter: EntityDeleteOrUpdateAdapter<DatabaseConversationEntryParticipantCrossRef> =
        object : EntityDeleteOrUpdateAdapter<DatabaseConversationEntryParticipantCrossRef>() {
            override fun createQuery(): String =
                "DELETE FROM `DatabaseConversationEntryParticipantCrossRef` WHERE `entryId` = ? AND `subject` = ?"

            override fun bind(statement: SQLiteStatement, entity: DatabaseConversationEntryParticipantCrossRef) {
                statement.bindText(1, entity.entryId)
                statement.bindText(2, entity.subject)
            }
        }

    private val updateAdapter: EntityDeleteOrUpdateAdapter<DatabaseConversationEntryParticipantCrossRef> =
        object : EntityDeleteOrUpdateAdapter<DatabaseConversationEntryParticipantCrossRef>() {
            override fun createQuery(): String =
                "UPDATE OR ABORT `DatabaseConversationEntryParticipantCrossRef` SET `entryId` = ?,`subject` = ? WHERE `entryId` = ? AND `subject` = ?"

            // The SET and WHERE slots get the same two values, so the row found by its current
            // pair is rewritten with that same pair, and the returned count only reports how many
            // rows carry that pair, 0 when none does.
            override fun bind(statement: SQLiteStatement, entity: DatabaseConversationEntryParticipantCrossRef) {
                statement.bindText(1, entity.entryId)
                statement.bindText(2, entity.subject)
                statement.bindText(3, entity.entryId)
                statement.bindText(4, entity.subject)
            }
        }

    /**
     * All entities go through one transaction and are inserted in list order, so the returned ids
     * line up with the input and an empty list gives an empty result.
     */
    override suspend fun insertAll(entities: List<DatabaseConversationEntryParticipantCrossRef>): List<Long> =
        performSuspending(database, false, true) { connection ->
            insertAdapter.insertAndReturnIdsList(connection, entities)
        }

    override suspend fun insert(entity: DatabaseConversationEntryParticipantCrossRef): Long =
        performSuspending(database, false, true) { connection ->
            insertAdapter.insertAndReturnId(connection, entity)
        }

    override suspend fun update(entity: DatabaseConversationEntryParticipantCrossRef): Int =
        performSuspending(database, false, true) { connection ->
            updateAdapter.handle(connection, entity)
        }

    companion object {
        /**
         * No converters are needed because both fields bind straight to text parameters.
         */
        fun getTypeConverters(): List<Any> = emptyList()
    }
}
