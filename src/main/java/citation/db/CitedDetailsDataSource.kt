package citation.db

import com.salesforce.android.smi.database.room.model.entryPayload.message.component.citation.DatabaseCitedDetails

/**
 * Abstract DAO of CitedDetailsDataSource; the generated CitedDetailsDao implements it.
 */
abstract class CitedDetailsDataSource {
    abstract suspend fun insertAll(citations: List<DatabaseCitedDetails>): List<Long>
    abstract suspend fun insertCitedDetails(citedDetails: DatabaseCitedDetails): Long
    abstract suspend fun updateCitedDetails(citedDetails: DatabaseCitedDetails): Int
}
