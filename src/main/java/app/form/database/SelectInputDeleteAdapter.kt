package app.form.database

import androidx.room.EntityDeleteOrUpdateAdapter
import app.form.model.FormInput
import androidx.sqlite.SQLiteStatement

internal class SelectInputDeleteAdapter : EntityDeleteOrUpdateAdapter<FormInput.SelectInput>() {
  /**
   * Rows are matched on both id and parentSectionId. The same id under another section is left
   * untouched.
   */
  override fun b(): String = "DELETE FROM `DatabaseSelectInput` WHERE `id` = ? AND `parentSectionId` = ?"

  override fun a(statement: SQLiteStatement, entity: FormInput.SelectInput) {
    statement.bindText(1, entity.inputId)
    statement.bindLong(2, entity.parentSectionId)
  }
}
