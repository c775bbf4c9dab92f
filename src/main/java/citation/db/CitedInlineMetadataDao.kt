/*
 * Persists DatabaseCitedInlineMetadata rows, which tie a parent id to an offset and an optional
 * claim span, through Room adapters run inside write transactions. Both the insert and the update
 * adapter flatten the nullable claim into two columns, claimStartOffset and claimEndOffset, so the
 * two columns are either both set or both NULL. Rows are identified by id: an insert lets a zero
 * id be replaced by a generated one, while updates and deletes match on id.
 */
package citation.db

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.salesforce.android.smi.database.room.model.entryPayload.message.component.citation.DatabaseCitedInlineMetadata
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations.CitationClaim

class CitedInlineMetadataDao(private val __db: RoomDatabase) : CitedInlineMetadataDataSource() {
    private val __insertAdapterOfCitedInlineMetadata2: EntityInsertAdapter<DatabaseCitedInlineMetadata> =
        CitedInlineMetadataInsertAdapter()

    private val __deleteAdapterOfCitedInlineMetadata2: EntityDeleteOrUpdateAdapter<DatabaseCitedInlineMetadata> =
        CitedInlineMetadataDeleteAdapter()

    private val __updateAdapterOfCitedInlineMetadata2: EntityDeleteOrUpdateAdapter<DatabaseCitedInlineMetadata> =
        CitedInlineMetadataUpdateAdapter()

    /**
     * Ids come back in input order, with -1 for any row skipped by INSERT OR IGNORE.
     */
    public override suspend fun insertAll(citedInlineMetadata: List<DatabaseCitedInlineMetadata>): List<Long> = performSuspending(__db,
            false, true) { _connection -> return@performSuspending __insertAdapterOfCitedInlineMetadata2.insertAndReturnIdsList(_connection, citedInlineMetadata) }

    public override suspend fun insertCitedInlineMetadata(citedInlineMetadata: DatabaseCitedInlineMetadata): Long = performSuspending(__db, false, true) {
            _connection -> return@performSuspending __insertAdapterOfCitedInlineMetadata2.insertAndReturnId(_connection, citedInlineMetadata)
    }

    /**
     * Returns how many rows matched the entity's id and were rewritten, so 0 means nothing was
     * stored.
     */
    public override suspend fun updateCitedInlineMetadata(citedInlineMetadata: DatabaseCitedInlineMetadata): Int = performSuspending(__db, false, true) { _connection ->
            return@performSuspending __updateAdapterOfCitedInlineMetadata2.handle(_connection, citedInlineMetadata)
    }

    private class CitedInlineMetadataInsertAdapter() : EntityInsertAdapter<DatabaseCitedInlineMetadata>() {
        protected override fun createQuery(): String =
            "INSERT OR IGNORE INTO `DatabaseCitedInlineMetadata` (`parentId`,`citedLocationOffset`,`id`,`claimStartOffset`,`claimEndOffset`) VALUES (?,?,nullif(?, 0),?,?)"

        protected override fun bind(statement: SQLiteStatement, entity: DatabaseCitedInlineMetadata) {
            statement.bindLong(1, entity.parentId)
            // Offsets are stored as SQLite integers, so Int values widen to Long without loss.
            statement.bindLong(2, entity.citedLocationOffset.toLong())
            statement.bindLong(3, entity.id)
            // Copying the property into a local lets the null check smart-cast it before its
            // offsets are read.
            val _claim: CitationClaim? = entity.claim
            if (_claim != null) {
                // A claim spanning 12 to 30 binds 12 and 30. A missing claim binds NULL to both
                // columns, so the pair never holds only one offset.
                statement.bindLong(4, _claim.claimStartOffset.toLong())
                statement.bindLong(5, _claim.claimEndOffset.toLong())
            } else {
                statement.bindNull(4)
                statement.bindNull(5)
            }
        }
    }

    private class CitedInlineMetadataDeleteAdapter() : EntityDeleteOrUpdateAdapter<DatabaseCitedInlineMetadata>() {
        protected override fun createQuery(): String =
            "DELETE FROM `DatabaseCitedInlineMetadata` WHERE `id` = ?"

        protected override fun bind(statement: SQLiteStatement, entity: DatabaseCitedInlineMetadata) {
            statement.bindLong(1, entity.id)
        }
    }

    private class CitedInlineMetadataUpdateAdapter() : EntityDeleteOrUpdateAdapter<DatabaseCitedInlineMetadata>() {
        protected override fun createQuery(): String =
            "UPDATE OR ABORT `DatabaseCitedInlineMetadata` SET `parentId` = ?,`citedLocationOffset` = ?,`id` = ?,`claimStartOffset` = ?,`claimEndOffset` = ? WHERE `id` = ?"

        /**
         * There are six parameters: the five SET values in column order, then the id again for the
         * WHERE clause.
         */
        protected override fun bind(statement: SQLiteStatement, entity: DatabaseCitedInlineMetadata) {
            statement.bindLong(1, entity.parentId)
            statement.bindLong(2, entity.citedLocationOffset.toLong())
            statement.bindLong(3, entity.id)
            val _claim: CitationClaim? = entity.claim
            if (_claim != null) {
                statement.bindLong(4, _claim.claimStartOffset.toLong())
                statement.bindLong(5, _claim.claimEndOffset.toLong())
            } else {
                statement.bindNull(4)
                statement.bindNull(5)
            }
            // Matching on the entity's own id means SET id = ? writes back the same value, so the
            // row keeps its key.
            statement.bindLong(6, entity.id)
        }
    }

    public companion object {
        public fun getRequiredConverters(): List<Any> = emptyList()
    }
}
