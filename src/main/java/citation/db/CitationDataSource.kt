package citation.db

import com.salesforce.android.smi.database.room.model.entryPayload.message.component.citation.DatabaseCitation

/**
 * Abstract DAO of CitationDataSource; the generated CitationDao implements it.
 */
abstract class CitationDataSource {
    abstract suspend fun insertAll(citations: List<DatabaseCitation>): List<Long>
    abstract suspend fun insertCitation(citation: DatabaseCitation): Long
    abstract suspend fun updateCitation(citation: DatabaseCitation): Int
}
