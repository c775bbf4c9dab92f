/*
 * Deletes one unknown-entry row matched by its id; no other field of the entity takes part in the
 * match.
 */
package com.salesforce.android.smi.database.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import entrypayload.UnknownEntryEntity

public class DeleteUnknownEntryAdapter internal constructor() : EntityDeleteOrUpdateAdapter<UnknownEntryEntity>()  {
    protected override fun createQuery(): String =
        "DELETE FROM `DatabaseUnknownEntry` WHERE `id` = ?"
    protected override fun bind(statement: SQLiteStatement, entity: UnknownEntryEntity) {
        statement.bindText(1, entity.id)
    }
}
