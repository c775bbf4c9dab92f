package com.salesforce.android.smi.database.room.dao

import message.DatabaseMessage

/**
 * Abstract DAO of AttachmentMetaDao; the generated MessageDao implements it.
 */
abstract class AttachmentMetaDao {
    abstract suspend fun insertAll(messages: List<DatabaseMessage>): List<Long>
    abstract suspend fun insert(message: DatabaseMessage): Long
    abstract suspend fun update(entry: DatabaseMessage): Int
}
