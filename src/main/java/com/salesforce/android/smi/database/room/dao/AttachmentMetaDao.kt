/*
 * Routes the generic insertItem and updateItem to abstract single-row insert and update methods on
 * message rows, so an implementation supplies only typed queries.
 */
package com.salesforce.android.smi.database.room.dao

import message.DatabaseMessage

/**
 * Abstract DAO of AttachmentMetaDao; the generated MessageDao implements it.
 */
abstract class AttachmentMetaDao : UpsertBaseDao<DatabaseMessage>() {
    abstract override suspend fun insertAll(messages: List<DatabaseMessage>): List<Long>
    abstract suspend fun insert(message: DatabaseMessage): Long
    abstract suspend fun update(entry: DatabaseMessage): Int
    override suspend fun insertItem(item: DatabaseMessage): Long = insert(item)
    override suspend fun updateItem(item: DatabaseMessage): Int = update(item)
}
