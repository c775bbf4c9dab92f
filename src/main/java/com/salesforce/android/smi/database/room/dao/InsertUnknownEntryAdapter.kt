/*
 * Inserts an unknown entry's id and parent entry ID; because of OR IGNORE, a row that breaks a
 * uniqueness constraint is skipped rather than raising an error.
 */
package com.salesforce.android.smi.database.room.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import entrypayload.UnknownEntryEntity

public class InsertUnknownEntryAdapter internal constructor() : EntityInsertAdapter<UnknownEntryEntity>()  {
    protected override fun createQuery(): String =
        "INSERT OR IGNORE INTO `DatabaseUnknownEntry` (`id`,`parentEntryId`) VALUES (?,?)"
    protected override fun bind(statement: SQLiteStatement, entity: UnknownEntryEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.parentEntryId)
    }
}
