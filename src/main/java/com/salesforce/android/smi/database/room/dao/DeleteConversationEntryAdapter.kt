/*
 * Deletes one conversation entry row chosen by entryId alone; the entity's other fields are
 * ignored, and a missing row deletes nothing.
 */
package com.salesforce.android.smi.database.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import conversation.ConversationEntryEntity

public class DeleteConversationEntryAdapter internal constructor() : EntityDeleteOrUpdateAdapter<ConversationEntryEntity>()  {
    protected override fun createQuery(): String =
        "DELETE FROM `DatabaseConversationEntry` WHERE `entryId` = ?"
    protected override fun bind(statement: SQLiteStatement, entity: ConversationEntryEntity) {
        statement.bindText(1, entity.entryId)
    }
}
