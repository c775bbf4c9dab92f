/*
 * Deletes one DatabaseSelectInput row by its id and parentSectionId, binding them in the order of
 * the WHERE clause: id as text first, then parentSectionId as a long.
 */
package app.form.database

import androidx.room.EntityDeleteOrUpdateAdapter
import app.form.model.FormInput
import androidx.sqlite.SQLiteStatement

internal class SelectInputDeleteAdapter : EntityDeleteOrUpdateAdapter<FormInput.DatabaseSelectInput>() {
  override fun createQuery(): String = "DELETE FROM `DatabaseSelectInput` WHERE `id` = ? AND `parentSectionId` = ?"

  override fun bind(statement: SQLiteStatement, entity: FormInput.DatabaseSelectInput) {
    statement.bindText(1, entity.id)
    statement.bindLong(2, entity.parentSectionId)
  }
}
