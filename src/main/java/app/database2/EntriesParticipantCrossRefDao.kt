package app.database2

import app.database.crossref.DatabaseEntriesParticipantCrossRef

/**
 * Abstract DAO of EntriesParticipantCrossRefDao; the generated EntriesParticipantCrossRefDaoImpl implements it.
 */
abstract class EntriesParticipantCrossRefDao {
    abstract suspend fun insertAll(items: List<DatabaseEntriesParticipantCrossRef>): List<Long>
    abstract suspend fun insertCrossRef(item: DatabaseEntriesParticipantCrossRef): Long
    abstract suspend fun updateCrossRef(item: DatabaseEntriesParticipantCrossRef): Int
}
