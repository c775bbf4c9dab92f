/*
 * Adapts UpsertBaseDao to rows that link entries to participants. insertItem and updateItem
 * forward to the abstract insertCrossRef and updateCrossRef.
 */
package app.database2

import com.salesforce.android.smi.database.room.dao.UpsertBaseDao
import app.database.crossref.DatabaseEntriesParticipantCrossRef

/**
 * Abstract DAO of EntriesParticipantCrossRefDao; the generated EntriesParticipantCrossRefDaoImpl implements it.
 */
abstract class EntriesParticipantCrossRefDao : UpsertBaseDao<DatabaseEntriesParticipantCrossRef>() {
    abstract override suspend fun insertAll(items: List<DatabaseEntriesParticipantCrossRef>): List<Long>
    abstract suspend fun insertCrossRef(item: DatabaseEntriesParticipantCrossRef): Long
    abstract suspend fun updateCrossRef(item: DatabaseEntriesParticipantCrossRef): Int
    /**
     * Neither override adds logic; the Long row id and Int count come straight from the generated
     * EntriesParticipantCrossRefDaoImpl.
     */
    override suspend fun insertItem(item: DatabaseEntriesParticipantCrossRef): Long = insertCrossRef(item)
    override suspend fun updateItem(item: DatabaseEntriesParticipantCrossRef): Int = updateCrossRef(item)
}
