/*
 * Stores DatabaseCitedDetails rows keyed by parentId through Room, with inserts and updates each
 * running in a write transaction via performSuspending. The enum citedDetailsType is not a SQLite
 * type, so the insert and update adapters both pass it through convertType and store its name as
 * text. The parent id is bound as a long. Inserts ignore conflicts, and updates locate the row by
 * parentId.
 */
package citation.db

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.salesforce.android.smi.database.room.model.entryPayload.message.component.citation.DatabaseCitedDetails
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations.CitedDetailsType

class CitedDetailsDao(private val __db: RoomDatabase) : CitedDetailsDataSource() {
    private val __insertAdapterOfCitationDetail: EntityInsertAdapter<DatabaseCitedDetails> =
        object : EntityInsertAdapter<DatabaseCitedDetails>() {
            protected override fun createQuery(): String =
                "INSERT OR IGNORE INTO `DatabaseCitedDetails` (`parentId`,`citedDetailsType`) VALUES (?,?)"

            // Parameters follow the column order of the query: parentId first, then the converted
            // type text.
            protected override fun bind(statement: SQLiteStatement, entity: DatabaseCitedDetails) {
                statement.bindLong(1, entity.parentId)
                val _tmp: String = convertType(entity.citedDetailsType)
                statement.bindText(2, _tmp)
            }
        }

    private val __deleteAdapterOfCitationDetail: EntityDeleteOrUpdateAdapter<DatabaseCitedDetails> =
        CitedDetailsDeleteAdapter()

    private val __updateAdapterOfCitationDetail: EntityDeleteOrUpdateAdapter<DatabaseCitedDetails> =
        object : EntityDeleteOrUpdateAdapter<DatabaseCitedDetails>() {
            protected override fun createQuery(): String =
                "UPDATE OR ABORT `DatabaseCitedDetails` SET `parentId` = ?,`citedDetailsType` = ? WHERE `parentId` = ?"

            protected override fun bind(statement: SQLiteStatement, entity: DatabaseCitedDetails) {
                statement.bindLong(1, entity.parentId)
                val _tmp: String = convertType(entity.citedDetailsType)
                statement.bindText(2, _tmp)
                // Binding parentId again as the third parameter makes the update match the row
                // whose key equals the entity's own parentId, so the key of an existing row stays
                // fixed.
                statement.bindLong(3, entity.parentId)
            }
        }

    /**
     * For an empty list no row is written and an empty id list comes back. Otherwise the ids
     * follow the input order, with -1 wherever a conflict made SQLite ignore the row.
     */
    public override suspend fun insertAll(citations: List<DatabaseCitedDetails>): List<Long> = performSuspending(__db,
            false, true) { _connection -> return@performSuspending __insertAdapterOfCitationDetail.insertAndReturnIdsList(_connection, citations) }

    public override suspend fun insertCitedDetails(citedDetails: DatabaseCitedDetails): Long = performSuspending(__db, false, true) { _connection ->
            return@performSuspending __insertAdapterOfCitationDetail.insertAndReturnId(_connection, citedDetails)
    }

    /**
     * Returns the count of updated rows, which is 0 if no row has this parentId. UPDATE OR ABORT
     * stops the statement and undoes its changes on a constraint violation.
     */
    public override suspend fun updateCitedDetails(citedDetails: DatabaseCitedDetails): Int = performSuspending(__db, false,
            true) { _connection -> return@performSuspending __updateAdapterOfCitationDetail.handle(_connection, citedDetails) }

    private class CitedDetailsDeleteAdapter() : EntityDeleteOrUpdateAdapter<DatabaseCitedDetails>() {
        protected override fun createQuery(): String = "DELETE FROM `DatabaseCitedDetails` WHERE `parentId` = ?"

        protected override fun bind(statement: SQLiteStatement, entity: DatabaseCitedDetails) {
            statement.bindLong(1, entity.parentId)
        }
    }

    /**
     * Maps each enum constant to its exact name. Because the when has no else branch, adding a
     * constant to CitedDetailsType breaks compilation here until a text value is chosen for it.
     */
    private fun convertType(citedDetailsType: CitedDetailsType): String {
        val _result: String = when (citedDetailsType) {
            CitedDetailsType.InlineMetadata -> "InlineMetadata"
        }
        return _result
    }

    public companion object {
        public fun getRequiredConverters(): List<Any> = emptyList()
    }
}
