/*
 * Connects the upsert base's generic insertItem and updateItem to inline-metadata methods, so an
 * implementation provides only these and insertAll.
 */
package citation.db

import com.salesforce.android.smi.database.room.dao.UpsertBaseDao
import com.salesforce.android.smi.database.room.model.entryPayload.message.component.citation.DatabaseCitedInlineMetadata

/**
 * Abstract DAO of CitedInlineMetadataDataSource; the generated CitedInlineMetadataDao implements it.
 */
abstract class CitedInlineMetadataDataSource : UpsertBaseDao<DatabaseCitedInlineMetadata>() {
    abstract override suspend fun insertAll(citedInlineMetadata: List<DatabaseCitedInlineMetadata>): List<Long>
    abstract suspend fun insertCitedInlineMetadata(citedInlineMetadata: DatabaseCitedInlineMetadata): Long
    abstract suspend fun updateCitedInlineMetadata(citedInlineMetadata: DatabaseCitedInlineMetadata): Int
    /**
     * Each override forwards its item unchanged, returning the row id from the insert or the count
     * of rows the update changed.
     */
    override suspend fun insertItem(item: DatabaseCitedInlineMetadata): Long = insertCitedInlineMetadata(item)
    override suspend fun updateItem(item: DatabaseCitedInlineMetadata): Int = updateCitedInlineMetadata(item)
}
