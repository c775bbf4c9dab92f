/*
 * Connects the upsert base's generic insertItem and updateItem to citation-specific abstract
 * methods that an implementation supplies.
 */
package citation.db

import com.salesforce.android.smi.database.room.dao.UpsertBaseDao
import com.salesforce.android.smi.database.room.model.entryPayload.message.component.citation.DatabaseCitation

/**
 * Abstract DAO of CitationDataSource; the generated CitationDao implements it.
 */
abstract class CitationDataSource : UpsertBaseDao<DatabaseCitation>() {
    abstract override suspend fun insertAll(citations: List<DatabaseCitation>): List<Long>
    abstract suspend fun insertCitation(citation: DatabaseCitation): Long
    abstract suspend fun updateCitation(citation: DatabaseCitation): Int
    /**
     * Both overrides only forward, so the row id or changed-row count comes straight from the
     * implementation.
     */
    override suspend fun insertItem(item: DatabaseCitation): Long = insertCitation(item)
    override suspend fun updateItem(item: DatabaseCitation): Int = updateCitation(item)
}
