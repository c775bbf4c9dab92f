package app.database2

import app.database.crossref.DatabaseConversationEntryParticipantCrossRef

/**
 * Abstract DAO of ConversationParticipantDao; the generated ConversationParticipantCrossRefDao implements it.
 */
abstract class ConversationParticipantBaseDao {
    abstract suspend fun insertAll(entities: List<DatabaseConversationEntryParticipantCrossRef>): List<Long>
    abstract suspend fun insert(entity: DatabaseConversationEntryParticipantCrossRef): Long
    abstract suspend fun update(entity: DatabaseConversationEntryParticipantCrossRef): Int
}
