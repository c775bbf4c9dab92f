/*
 * Deletes one streaming token row matched on both the target message identifier and the sequence
 * number, so tokens of the same message with other sequence numbers remain.
 */
package com.salesforce.android.smi.database.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import streaming.StreamingTokenEntity

public class DeleteStreamingTokenAdapter internal constructor() : EntityDeleteOrUpdateAdapter<StreamingTokenEntity>()  {
    protected override fun createQuery(): String =
        "DELETE FROM `DatabaseStreamingToken` WHERE `targetMessageIdentifier` = ? AND `sequenceNumber` = ?"
    protected override fun bind(statement: SQLiteStatement, entity: StreamingTokenEntity) {
        statement.bindText(1, entity.targetMessageIdentifier)
        statement.bindLong(2, entity.sequenceNumber)
    }
}
