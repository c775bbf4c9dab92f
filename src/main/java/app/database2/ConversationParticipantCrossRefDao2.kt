/*
 * Backs UpsertBaseDao for rows that link conversations to participants. insertItem and updateItem
 * go to insertCrossRef and updateCrossRef, which the generated
 * ConversationParticipantCrossRefDaoImpl implements.
 */
package app.database2

import com.salesforce.android.smi.database.room.dao.UpsertBaseDao
import app.database.crossref.DatabaseConversationParticipantCrossRef

/**
 * Abstract DAO of ConversationParticipantCrossRefDao2; the generated ConversationParticipantCrossRefDaoImpl implements it.
 */
abstract class ConversationParticipantCrossRefDao2 : UpsertBaseDao<DatabaseConversationParticipantCrossRef>() {
    abstract override suspend fun insertAll(items: List<DatabaseConversationParticipantCrossRef>): List<Long>
    abstract suspend fun insertCrossRef(item: DatabaseConversationParticipantCrossRef): Long
    abstract suspend fun updateCrossRef(item: DatabaseConversationParticipantCrossRef): Int
    /**
     * The forwarding keeps the generic hooks and the typed methods on one code path. A change to
     * insertCrossRef or updateCrossRef therefore also applies to insertItem and updateItem.
     */
    override suspend fun insertItem(item: DatabaseConversationParticipantCrossRef): Long = insertCrossRef(item)
    override suspend fun updateItem(item: DatabaseConversationParticipantCrossRef): Int = updateCrossRef(item)
}
