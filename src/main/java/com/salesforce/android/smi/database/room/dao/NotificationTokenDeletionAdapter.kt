/*
 * Deletes a notification-token row by its numeric id alone. The Int id is widened to Long for
 * binding, and the entity's other fields are ignored.
 */
package com.salesforce.android.smi.database.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import records.DatabaseNotificationToken

internal class NotificationTokenDeletionAdapter :
    EntityDeleteOrUpdateAdapter<DatabaseNotificationToken>() {
    override fun createQuery(): String {
        return "DELETE FROM `DatabaseNotificationToken` WHERE `id` = ?"
    }

    override fun bind(statement: SQLiteStatement, entity: DatabaseNotificationToken) {
        statement.bindLong(1, entity.id.toLong())
    }
}
