/*
 * Gives UpsertBaseDao a typed insert and update for rows linking conversation entries to
 * participants. insertAll, insert and update are left abstract for the generated
 * ConversationParticipantCrossRefDao.
 */
package app.database2

import com.salesforce.android.smi.database.room.dao.UpsertBaseDao
import app.database.crossref.DatabaseConversationEntryParticipantCrossRef

/**
 * Abstract DAO of ConversationParticipantDao; the generated ConversationParticipantCrossRefDao implements it.
 */
abstract class ConversationParticipantBaseDao : UpsertBaseDao<DatabaseConversationEntryParticipantCrossRef>() {
    abstract override suspend fun insertAll(entities: List<DatabaseConversationEntryParticipantCrossRef>): List<Long>
    abstract suspend fun insert(entity: DatabaseConversationEntryParticipantCrossRef): Long
    abstract suspend fun update(entity: DatabaseConversationEntryParticipantCrossRef): Int
    /**
     * insertItem and updateItem are the generic entry points. They forward to insert and update
     * and pass the returned row id or count back unchanged.
     */
    override suspend fun insertItem(item: DatabaseConversationEntryParticipantCrossRef): Long = insert(item)
    override suspend fun updateItem(item: DatabaseConversationEntryParticipantCrossRef): Int = update(item)
}
