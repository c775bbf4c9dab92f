/*
 * Builds the DELETE statement that removes the DatabaseConversation row whose identifier equals
 * the entity's UUID.
 */
package com.salesforce.android.smi.database.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.util.convertUUIDToByte
import androidx.sqlite.SQLiteStatement
import conversation.ConversationDto

/**
 * DELETE adapter implementation for [ConversationDto]
 */
public class ConversationDeletionAdapter : EntityDeleteOrUpdateAdapter<ConversationDto>() {
    protected override fun createQuery(): String {
        return "DELETE FROM `DatabaseConversation` WHERE `identifier` = ?"
    }

    protected override fun bind(statement: SQLiteStatement, entity: ConversationDto) {
        // Bound as bytes, the same form the insertion adapter writes, so the WHERE comparison can
        // match the stored value.
        statement.bindBlob(1, convertUUIDToByte(entity.identifier))
    }
}
