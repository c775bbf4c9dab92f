/*
 * Deletes a DatabaseMessage row matched by entryId alone; only entryId is bound, so the entity's
 * other fields play no part in choosing the row.
 */
package com.salesforce.android.smi.database.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import message.DatabaseMessage

internal class MessageDeletionAdapter :
    EntityDeleteOrUpdateAdapter<DatabaseMessage>() {
    override fun createQuery(): String {
        return "DELETE FROM `DatabaseMessage` WHERE `entryId` = ?"
    }

    override fun bind(statement: SQLiteStatement, entity: DatabaseMessage) {
        statement.bindText(1, entity.entryId)
    }
}
