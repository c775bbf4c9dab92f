/*
 * Rewrites the unknown-entry row found by its id. Because the same id is bound to both SET and
 * WHERE, only parentEntryId can change, and OR ABORT raises an error on a constraint failure.
 */
package com.salesforce.android.smi.database.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import entrypayload.UnknownEntryEntity

public class UpdateUnknownEntryAdapter internal constructor() : EntityDeleteOrUpdateAdapter<UnknownEntryEntity>()  {
    protected override fun createQuery(): String =
        "UPDATE OR ABORT `DatabaseUnknownEntry` SET `id` = ?,`parentEntryId` = ? WHERE `id` = ?"
    protected override fun bind(statement: SQLiteStatement, entity: UnknownEntryEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.parentEntryId)
        statement.bindText(3, entity.id)
    }
}
