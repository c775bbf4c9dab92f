/*
 * Performs a partial update that changes only the inbound high-watermark entry id of one
 * DatabaseConversation row, leaving the other columns as they are.
 */
package com.salesforce.android.smi.database.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.util.convertUUIDToByte
import androidx.sqlite.SQLiteStatement
import watermark.InboundWatermark

/**
 * UPDATE adapter implementation for [InboundWatermark]
 */
public class InboundWatermarkUpdateAdapter : EntityDeleteOrUpdateAdapter<InboundWatermark>() {
    protected override fun createQuery(): String {
        return "UPDATE OR ABORT `DatabaseConversation` SET `identifier` = ?,`inboundHighWatermarkEntryId` = ? WHERE `identifier` = ?"
    }

    protected override fun bind(statement: SQLiteStatement, entity: InboundWatermark) {
        statement.bindBlob(1, convertUUIDToByte(entity.identifier))
        statement.bindText(2, entity.inboundHighWatermarkEntryId)
        // The identifier is bound twice, once for SET and once for WHERE, so the key keeps its
        // value.
        statement.bindBlob(3, convertUUIDToByte(entity.identifier))
    }
}
