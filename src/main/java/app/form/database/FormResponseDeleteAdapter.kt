/*
 * Deletes the DatabaseFormResponse row whose parentEntryId matches the given entity, binding only
 * that key; no other field of the entity is read.
 */
package app.form.database

import androidx.room.EntityDeleteOrUpdateAdapter
import formresult.FormResponseEntity
import androidx.sqlite.SQLiteStatement

internal class FormResponseDeleteAdapter : EntityDeleteOrUpdateAdapter<FormResponseEntity>() {
  override fun createQuery(): String =
      "DELETE FROM `DatabaseFormResponse` WHERE `parentEntryId` = ?"

  override fun bind(statement: SQLiteStatement, entity: FormResponseEntity) {
    statement.bindText(1, entity.parentEntryId)
  }
}
