/*
 * Deletes a DatabaseTextInput row only when both its text id and its parentSectionId match, bound
 * to slots 1 and 2 in that order.
 */
package app.form.database

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import app.form.model.FormInput

internal class TextInputDeleteAdapter : EntityDeleteOrUpdateAdapter<FormInput.TextInput>() {
  protected override fun createQuery(): String =
      "DELETE FROM `DatabaseTextInput` WHERE `id` = ? AND `parentSectionId` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: FormInput.TextInput) {
    statement.bindText(1, entity.id)
    statement.bindLong(2, entity.parentSectionId)
  }
}
