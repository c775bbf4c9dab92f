package app.database2

import app.database.crossref.DatabaseConversationParticipantCrossRef

/**
 * Abstract DAO of ConversationParticipantCrossRefDao2; the generated ConversationParticipantCrossRefDaoImpl implements it.
 */
abstract class ConversationParticipantCrossRefDao2 {
    abstract suspend fun insertAll(items: List<DatabaseConversationParticipantCrossRef>): List<Long>
    abstract suspend fun insertCrossRef(item: DatabaseConversationParticipantCrossRef): Long
    abstract suspend fun updateCrossRef(item: DatabaseConversationParticipantCrossRef): Int
}
