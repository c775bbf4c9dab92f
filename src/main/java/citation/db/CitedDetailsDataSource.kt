/*
 * Connects the upsert base's generic insertItem and updateItem to cited-details methods that an
 * implementation supplies along with insertAll.
 */
package citation.db

import com.salesforce.android.smi.database.room.dao.UpsertBaseDao
import com.salesforce.android.smi.database.room.model.entryPayload.message.component.citation.DatabaseCitedDetails

/**
 * Abstract DAO of CitedDetailsDataSource; the generated CitedDetailsDao implements it.
 */
abstract class CitedDetailsDataSource : UpsertBaseDao<DatabaseCitedDetails>() {
    abstract override suspend fun insertAll(citations: List<DatabaseCitedDetails>): List<Long>
    abstract suspend fun insertCitedDetails(citedDetails: DatabaseCitedDetails): Long
    abstract suspend fun updateCitedDetails(citedDetails: DatabaseCitedDetails): Int
    /**
     * Each override forwards its item unchanged and returns the implementation's row id or
     * changed-row count.
     */
    override suspend fun insertItem(item: DatabaseCitedDetails): Long = insertCitedDetails(item)
    override suspend fun updateItem(item: DatabaseCitedDetails): Int = updateCitedDetails(item)
}
