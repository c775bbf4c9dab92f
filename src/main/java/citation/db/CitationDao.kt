/*
 * Stores DatabaseCitation rows through Room. Each public method opens a writable connection inside
 * a transaction via performSuspending and hands the rows to a prebuilt adapter. The adapter
 * compiles its SQL once and binds entity fields to positional parameters. Inserts skip conflicting
 * rows, and updates match rows by id.
 */
package citation.db

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.salesforce.android.smi.database.room.model.entryPayload.message.component.citation.DatabaseCitation

class CitationDao(private val __db: RoomDatabase) : CitationDataSource() {
    private val __insertAdapterOfCitationEntity: EntityInsertAdapter<DatabaseCitation> =
        CitationInsertAdapter()

    private val __deleteAdapterOfCitationEntity: EntityDeleteOrUpdateAdapter<DatabaseCitation> =
        CitationDeleteAdapter()

    private val __updateAdapterOfCitationEntity: EntityDeleteOrUpdateAdapter<DatabaseCitation> =
        CitationUpdateAdapter()

    /**
     * Returns one row id per input citation, in list order, with -1 in the slot of any row that a
     * conflict made SQLite ignore; an empty list writes nothing and returns an empty list.
     */
    public override suspend fun insertAll(citations: List<DatabaseCitation>): List<Long> = performSuspending(__db,
            false, true) { _connection -> return@performSuspending __insertAdapterOfCitationEntity.insertAndReturnIdsList(_connection, citations) }

    public override suspend fun insertCitation(citation: DatabaseCitation): Long = performSuspending(__db, false, true) { _connection ->
            return@performSuspending __insertAdapterOfCitationEntity.insertAndReturnId(_connection, citation)
    }

    /**
     * Returns the number of rows changed, which is 0 when no row has this citation's id.
     */
    public override suspend fun updateCitation(citation: DatabaseCitation): Int = performSuspending(__db, false,
            true) { _connection -> return@performSuspending __updateAdapterOfCitationEntity.handle(_connection, citation)
    }

    private class CitationInsertAdapter() : EntityInsertAdapter<DatabaseCitation>() {
        /**
         * nullif turns an id of 0 into NULL, which SQLite replaces with a fresh row id when the
         * column is an INTEGER PRIMARY KEY. An id of 7 is written as 7, and the insert is skipped
         * if a row with that id already exists.
         */
        protected override fun createQuery(): String =
            "INSERT OR IGNORE INTO `DatabaseCitation` (`parentEntryId`,`id`) VALUES (?,nullif(?, 0))"

        protected override fun bind(statement: SQLiteStatement, entity: DatabaseCitation) {
            statement.bindText(1, entity.parentEntryId)
            statement.bindLong(2, entity.id)
        }
    }

    private class CitationDeleteAdapter() : EntityDeleteOrUpdateAdapter<DatabaseCitation>() {
        protected override fun createQuery(): String = "DELETE FROM `DatabaseCitation` WHERE `id` = ?"

        protected override fun bind(statement: SQLiteStatement, entity: DatabaseCitation) {
            statement.bindLong(1, entity.id)
        }
    }

    private class CitationUpdateAdapter() : EntityDeleteOrUpdateAdapter<DatabaseCitation>() {
        protected override fun createQuery(): String =
            "UPDATE OR ABORT `DatabaseCitation` SET `parentEntryId` = ?,`id` = ? WHERE `id` = ?"

        /**
         * The id is bound both as the new value and in the WHERE clause, so an update can change
         * parentEntryId but never moves a row to a different id.
         */
        protected override fun bind(statement: SQLiteStatement, entity: DatabaseCitation) {
            statement.bindText(1, entity.parentEntryId)
            statement.bindLong(2, entity.id)
            statement.bindLong(3, entity.id)
        }
    }

    public companion object {
        /**
         * No type converters are listed because every bound column is plain text or a long.
         */
        public fun getRequiredConverters(): List<Any> = emptyList()
    }
}
