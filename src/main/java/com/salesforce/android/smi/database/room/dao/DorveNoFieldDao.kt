/*
 * Room DAO that saves DatabasePreChatField entities through inherited upsert methods and deletes
 * rows by conversation.
 */
package com.salesforce.android.smi.database.room.dao

import androidx.room.Dao
import androidx.room.Query
import entity.DatabasePreChatField
import java.util.UUID

@Dao
internal abstract class DorveNoFieldDao : UpsertBaseDao<DatabasePreChatField>() {

    /**
     * Returns how many rows were deleted, which is zero when the conversation has none.
     */
    @Query("DELETE FROM DatabaseDorveNoField WHERE conversationId = :conversationId")
    abstract suspend fun deleteByConversationId(conversationId: UUID): Int
}
